package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionRationaleDialog;

public interface PathsSelectedWithFlagListener {
    void onPathsSelectedWithFlag(@NonNull PermissionRationaleDialog dialog, @NonNull List<String> paths, boolean flag);
}
