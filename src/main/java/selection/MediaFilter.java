/*
 * Three values set once in the constructor; none is checked, so a null authority or directory is
 * kept as given.
 */
package selection;

/**
 * Where the picker's camera puts a photo: in shared or private storage, shared through the
 * FileProvider with this authority, in this folder (null: the default folder).
 */
public class MediaFilter {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public MediaFilter(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
