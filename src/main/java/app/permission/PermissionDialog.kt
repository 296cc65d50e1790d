/*
 * Fills its custom layout in onCreate and keeps the two button views there, which PermissionX
 * reads through the getters to attach its actions; the lateinit fields mean those getters fail if
 * called before onCreate.
 */
package app.permission

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.permissionx.guolindev.dialog.RationaleDialog
import component.ui.R

/**
 * Dialog that explains why [permissions] are needed; PermissionX wires its buttons to go on with
 * the request (or to the settings page) and to give up.
 */
class PermissionDialog(
    context: Context,
    private val message: String,
    private val permissions: List<String?>
) : RationaleDialog(context, R.style.PermissionxDialog) {

    private lateinit var positiveView: TextView
    private lateinit var negativeView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        findViewById<TextView>(R.id.permission_message).text = message
        // Shows each name after its last dot, one per line, so android.permission.CAMERA appears
        // as CAMERA; reading the override below means nulls are already gone.
        findViewById<TextView>(R.id.permission_list).text =
            permissionsToRequest.joinToString("\n") { it.substringAfterLast('.') }
        positiveView = findViewById(R.id.permission_positive)
        negativeView = findViewById(R.id.permission_negative)
    }

    override fun getPositiveButton(): View = positiveView

    override fun getNegativeButton(): View = negativeView

    override fun getPermissionsToRequest(): List<String> = permissions.filterNotNull()
}
