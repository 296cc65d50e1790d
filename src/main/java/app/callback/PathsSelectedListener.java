package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import com.permissionx.guolindev.request.ExplainScope;

public interface PathsSelectedListener {

    void onPathsSelected(@NonNull ExplainScope dialog, @NonNull List<String> paths);

}
