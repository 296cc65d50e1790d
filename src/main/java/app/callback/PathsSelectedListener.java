package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionRationaleDialog;

public interface PathsSelectedListener {

    void onPathsSelected(@NonNull PermissionRationaleDialog dialog, @NonNull List<String> paths);

}
