package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import com.permissionx.guolindev.request.ExplainScope;

public interface PathsSelectedWithFlagListener {
    void onPathsSelectedWithFlag(@NonNull ExplainScope dialog, @NonNull List<String> paths, boolean flag);
}
