/*
 * Reports the end of a selection: whether an upload ran, plus the chosen image URLs and local
 * paths.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface SelectionFinishedListener {
    void onSelectionFinished(boolean isUpload, @NonNull List<String> selectImageUrls, @NonNull List<String> selectImagePaths);
}
