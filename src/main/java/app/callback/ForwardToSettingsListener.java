/*
 * Receives the permissions still denied and the scope that can send the user on to the app's
 * settings page.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

import com.permissionx.guolindev.request.ForwardScope;

public interface ForwardToSettingsListener {
    void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList);
}
