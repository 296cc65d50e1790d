/*
 * Adds a target location to the base options; directory and fileName stay public and can be
 * changed after construction.
 */
package request;

import okhttp3.Request;

/**
 * A download: the body is written to directory/fileName.
 */
public class DownloadSpec extends RequestOptions {
    public String directory;
    public String fileName;

    public DownloadSpec(Request request, String directory, String fileName) {
        super(request);
        this.directory = directory;
        this.fileName = fileName;
    }
}
