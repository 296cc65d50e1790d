package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionDialogScope;

public interface UploadResultListener {
    void onUploadResult(@NonNull PermissionDialogScope dialog, @NonNull List<String> paths);
}
