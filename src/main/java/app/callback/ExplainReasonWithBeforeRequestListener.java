/*
 * Same as ExplainReasonListener plus a beforeRequest flag, which the implementer gets alongside
 * the denied permissions.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import com.permissionx.guolindev.request.ExplainScope;

public interface ExplainReasonWithBeforeRequestListener {
    void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest);
}
