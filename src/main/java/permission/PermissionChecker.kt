package permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/** The names this app gives to PermissionX's request classes. */
typealias PermissionBuilder = com.permissionx.guolindev.request.PermissionBuilder
typealias PermissionRequest = com.permissionx.guolindev.request.ChainTask
typealias PermissionRationaleDialog = com.permissionx.guolindev.request.ExplainScope
typealias PermissionDialogScope = com.permissionx.guolindev.request.ForwardScope

/** Entry point of a permission request: PermissionX under the names the callers use. */
object PermissionChecker {

    @JvmStatic
    fun init(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    @JvmStatic
    fun from(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = PermissionX.isGranted(context, permission)
}
