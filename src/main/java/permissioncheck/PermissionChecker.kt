package permissioncheck

import androidx.fragment.app.FragmentActivity
import app.permission.PermissionDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.PermissionBuilder
import permission.PermissionDialogScope
import permission.PermissionRationaleDialog

/**
 * The permission request chain the media bridge speaks, over PermissionX:
 * with/from(activity).permission(s)(..).build(), then the rationale, settings and result
 * callbacks; setting the result callback sends the request.
 */
object PermissionChecker {

    @JvmStatic
    fun with(activity: FragmentActivity): Request = Request(activity)

    @JvmStatic
    fun from(activity: FragmentActivity): Request = Request(activity)

    class Request(private val activity: FragmentActivity) {
        private val permissions = ArrayList<String>()

        fun permission(permission: String): Request = apply { permissions.add(permission) }

        fun permissions(list: List<String>): Request = apply { permissions.addAll(list) }

        fun build(): Chain = Chain(PermissionX.init(activity).permissions(permissions))
    }

    class Chain(private val builder: PermissionBuilder) {

        fun onRationale(callback: (PermissionRationaleDialog, List<String>, Boolean) -> Unit): Chain = apply {
            builder.onExplainRequestReason { scope, deniedList, beforeRequest -> callback(scope, deniedList, beforeRequest) }
        }

        fun onShowRationale(callback: (PermissionRationaleDialog, List<String>, Boolean) -> Unit): Chain = onRationale(callback)

        fun onDenied(callback: (PermissionDialogScope, List<String>) -> Unit): Chain = apply {
            builder.onForwardToSettings { scope, deniedList -> callback(scope, deniedList) }
        }

        fun onForwardToSettings(callback: (PermissionDialogScope, List<String>) -> Unit): Chain = onDenied(callback)

        fun onResult(callback: (Boolean, List<String>, List<String>) -> Unit) {
            builder.request { allGranted, grantedList, deniedList -> callback(allGranted, grantedList, deniedList) }
        }

        fun onRequestResult(callback: (Boolean, List<String>, List<String>) -> Unit) = onResult(callback)
    }
}

/** Rationale dialog with a message and a confirm button (and an optional cancel button). */
fun PermissionRationaleDialog.show(permissions: List<String>, message: String, positiveText: String) =
    showRequestReasonDialog(permissions, message, positiveText)

fun PermissionRationaleDialog.showRationale(permissions: List<String>, message: String, positiveText: String, negativeText: String) =
    showRequestReasonDialog(permissions, message, positiveText, negativeText)

/** The go-to-settings dialog after a permanent denial. */
fun PermissionDialogScope.show(dialog: PermissionDialog) = showForwardToSettingsDialog(dialog)

fun PermissionDialogScope.showDialog(dialog: PermissionDialog) = showForwardToSettingsDialog(dialog)
