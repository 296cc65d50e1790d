package component.imageselect.uploadnew.model;

/** One uploaded image as the server answers it: the original file name and the stored URL. */
public class UploadNewEntity {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
