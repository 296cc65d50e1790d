/*
 * Receives a list of path strings in one call and returns nothing.
 */
package listener;

import java.util.List;

/** Told the chosen file paths when the picker confirms a selection. */
public interface OnResultListener {
    void onResult(List<String> paths);
}
