/*
 * Builds its list in onCreate: a vertical RecyclerView over a SelectAdapter of the given items,
 * with the listener handed straight to the adapter, so taps reach it without passing through the
 * dialog and nothing here closes the dialog afterwards.
 */
package app.selectdialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.select.SelectItemClickListener
import com.tellatec.passservice.R
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.ui.SelectAdapter

/** A bottom list of single-choice items (select_list); a tap goes to the listener. */
class SelectDialog(
    activity: Activity,
    private val items: List<SelectItemModel>,
    private val listener: SelectItemClickListener<SelectItemModel>
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_list)
        val recyclerView = findViewById<RecyclerView>(R.id.select_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SelectAdapter(items)
        adapter.setOnSelectItemClickListener(listener)
        recyclerView.adapter = adapter
        // Set after setContentView: the window sits on the bottom edge, spans the full width and
        // is only as tall as its rows.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
