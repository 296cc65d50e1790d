/*
 * Base for one step in a chain of permission requests that share a PermissionBuilder. Each step
 * holds the next step in delegate, and finish() hands control on to it. Only the last step gathers
 * the denied permissions, checks special permissions directly, reports to the callback, and then
 * removes the invisible fragment and restores orientation. Subclasses get explain and
 * forward-to-settings scopes bound to this step. The file-level suppression lets the code reach
 * library members that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package permission

import android.Manifest
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.PermissionBuilder

internal abstract class PermissionRequestBase(@JvmField internal var pb: PermissionBuilder) : ChainTask {
    @JvmField
    var delegate: ChainTask? = null
    @JvmField
    var explainReasonScope : ExplainScope = ExplainScope(pb,this)
    @JvmField
    var forwardToSettingsScope : ForwardScope = ForwardScope(pb,this)

    init {
        explainReasonScope = ExplainScope(pb,this)
        forwardToSettingsScope = ForwardScope(pb,this)
    }

    override fun finish() {
        // Continue with the next request in the chain if there is one
        if (delegate != null) {
            delegate!!.request()
            return
        }
        // Denied means normally denied, permanently denied, or never requested.
        val deniedPermissions: MutableList<String> = ArrayList()
        deniedPermissions.addAll(pb.deniedPermissions)
        deniedPermissions.addAll(pb.permanentDeniedPermissions)
        deniedPermissions.addAll(pb.permissionsWontRequest)

        // Special permissions are checked directly
        if (pb.shouldRequestBackgroundLocationPermission()) {
            if (PermissionChecker.isGranted(pb.activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            ) {
                pb.grantedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                deniedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        // Overlay and write-settings checks run only when both the device and the target SDK are M
        // or above. Otherwise the permission goes into neither list.
        if (pb.shouldRequestSystemAlertWindowPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && pb.targetSdkVersion >= Build.VERSION_CODES.M
        ) {
            if (Settings.canDrawOverlays(pb.activity)) {
                pb.grantedPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            } else {
                deniedPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            }
        }
        if (pb.shouldRequestWriteSettingsPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && pb.targetSdkVersion >= Build.VERSION_CODES.M
        ) {
            if (Settings.System.canWrite(pb.activity)) {
                pb.grantedPermissions.add(Manifest.permission.WRITE_SETTINGS)
            } else {
                deniedPermissions.add(Manifest.permission.WRITE_SETTINGS)
            }
        }
        // Below Android R this permission is always reported as denied when it was requested.
        if (pb.shouldRequestManageExternalStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                pb.grantedPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                deniedPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }
        }

        // Success is reported only when the denied list is empty. Example: CAMERA denied and
        // overlay granted gives false, the granted list with SYSTEM_ALERT_WINDOW, and [CAMERA].
        // The granted list is passed as a copy.
        pb.requestCallback?.onResult(deniedPermissions.isEmpty(), ArrayList(pb.grantedPermissions), deniedPermissions)
        pb.removeInvisibleFragment()
        pb.restoreOrientation()
    }

    override fun getExplainScope(): ExplainScope {
        return explainReasonScope
    }

    override fun getForwardScope(): ForwardScope {
        return forwardToSettingsScope
    }


}
