/*
 * Wraps PermissionX in two ways. init returns PermissionX's own mediator untouched. with or from
 * starts a Request that gathers permission names, and build turns them into a PermissionBuilder
 * held by a Chain. Chain methods register the rationale and go-to-settings callbacks on that
 * builder and return the same Chain, while onResult calls request, so it must come last and it
 * ends the chain. The extension functions let those callbacks open PermissionX's dialogs.
 */
package permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionDialog
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * Entry point of a permission request, over PermissionX: init(..) is PermissionX's own chain;
 * with/from(activity).permission(s)(..).build() (or .explainBeforeRequest()) is the app's chain of
 * rationale, settings and result callbacks, where setting the result callback sends the request.
 */
object PermissionChecker {

    @JvmStatic
    fun init(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    /**
     * with and from do the same thing: each returns a new, empty Request bound to the activity.
     */
    @JvmStatic
    fun with(activity: FragmentActivity): Request = Request(activity)

    @JvmStatic
    fun from(activity: FragmentActivity): Request = Request(activity)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = PermissionX.isGranted(context, permission)

    class Request(private val activity: FragmentActivity) {
        // Keeps names in the order they were added, duplicates included; permission and
        // permissions both append, so the two can be mixed.
        private val permissions = ArrayList<String>()

        fun permission(permission: String): Request = apply { permissions.add(permission) }

        fun permissions(list: List<String>): Request = apply { permissions.addAll(list) }

        // Each call starts a fresh PermissionX request over the names gathered so far.
        fun build(): Chain = Chain(PermissionX.init(activity).permissions(permissions))

        /** The rationale is shown before the request too. */
        fun explainBeforeRequest(): Chain = Chain(build().builder.explainReasonBeforeRequest())
    }

    /**
     * builder is internal so that Request.explainBeforeRequest can reach the PermissionX builder
     * inside a Chain.
     */
    class Chain(internal val builder: PermissionBuilder) {

        fun onRationale(callback: (ExplainScope, List<String>, Boolean) -> Unit): Chain = apply {
            // The Boolean passed on is PermissionX's beforeRequest flag: true when the rationale
            // comes before the system prompt, false when it comes after a denial.
            builder.onExplainRequestReason { scope, deniedList, beforeRequest -> callback(scope, deniedList, beforeRequest) }
        }

        /**
         * onShowRationale and rationale are aliases of onRationale.
         */
        fun onShowRationale(callback: (ExplainScope, List<String>, Boolean) -> Unit): Chain = onRationale(callback)

        fun rationale(callback: (ExplainScope, List<String>, Boolean) -> Unit): Chain = onRationale(callback)

        fun onDenied(callback: (ForwardScope, List<String>) -> Unit): Chain = apply {
            builder.onForwardToSettings { scope, deniedList -> callback(scope, deniedList) }
        }

        /**
         * onForwardToSettings and denied are aliases of onDenied.
         */
        fun onForwardToSettings(callback: (ForwardScope, List<String>) -> Unit): Chain = onDenied(callback)

        fun denied(callback: (ForwardScope, List<String>) -> Unit): Chain = onDenied(callback)

        fun onResult(callback: (Boolean, List<String>, List<String>) -> Unit) {
            // Sends the request and passes PermissionX's three values on unchanged: whether all
            // were granted, the granted names and the denied names.
            builder.request { allGranted, grantedList, deniedList -> callback(allGranted, grantedList, deniedList) }
        }

        fun onRequestResult(callback: (Boolean, List<String>, List<String>) -> Unit) = onResult(callback)

        fun result(callback: (Boolean, List<String>, List<String>) -> Unit) = onResult(callback)
    }
}

/** Rationale dialog with a message and a confirm button (and an optional cancel button). */
fun ExplainScope.show(permissions: List<String>, message: String, positiveText: String) =
    showRequestReasonDialog(permissions, message, positiveText)

/**
 * Same as show, plus a cancel button labelled negativeText.
 */
fun ExplainScope.showRationale(permissions: List<String>, message: String, positiveText: String, negativeText: String) =
    showRequestReasonDialog(permissions, message, positiveText, negativeText)

/** The go-to-settings dialog after a permanent denial. */
fun ForwardScope.show(dialog: PermissionDialog) = showForwardToSettingsDialog(dialog)

/**
 * Alias of ForwardScope.show.
 */
fun ForwardScope.showDialog(dialog: PermissionDialog) = showForwardToSettingsDialog(dialog)
