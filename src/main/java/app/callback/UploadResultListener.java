package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import com.permissionx.guolindev.request.ForwardScope;

public interface UploadResultListener {
    void onUploadResult(@NonNull ForwardScope dialog, @NonNull List<String> paths);
}
