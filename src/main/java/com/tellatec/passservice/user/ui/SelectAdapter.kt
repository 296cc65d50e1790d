/*
 * Lists SelectItemModel names and moves the highlight on tap. The tapped item is set selected, the
 * remembered one is cleared, and the listener is told. Selection lives in the shared data list,
 * and lastPosition is learned while rows bind. The lateinit listener must be set before any tap.
 */
package com.tellatec.passservice.user.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tellatec.passservice.R
import com.tellatec.passservice.user.data.model.SelectItemModel
import app.select.SelectItemClickListener

class SelectAdapter(val data: List<SelectItemModel>) : RecyclerView.Adapter<SelectAdapter.SelectViewHolder>() {
    private lateinit var onSelectItemClickListener: SelectItemClickListener<SelectItemModel>;
    /**
     * -1 means no selected row has bound yet, so the click handler has nothing to clear.
     */
    private var lastPosition: Int =-1
    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnSelectItemClickListener(itemClickListener: SelectItemClickListener<SelectItemModel>) {
        onSelectItemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        val item = data[position]
        holder.label.text = item.name

        if (item.isSelect) {
            // Unselected rows never reset this, so it holds the last selected row that was bound.
            lastPosition = holder.adapterPosition
            holder.label.setTextColor(ContextCompat.getColor(holder.label.context, R.color.colorPrimary))
        } else {
            holder.label.setTextColor(ContextCompat.getColor(holder.label.context, R.color.title_text_color))
        }

        // Tapping the already selected item clears it and then sets it again, so it stays
        // selected.
        holder.label.setOnClickListener {
            // 对上次选择的数据进行取消选择
            if (lastPosition != -1) {
                data[lastPosition].isSelect = false
                notifyItemChanged(lastPosition)
            }

            //对当前选择的数据进行选择
            data[position].isSelect = true
            notifyItemChanged(position)
            onSelectItemClickListener.onSelectItemClick(item);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_list,parent,false)
        return SelectViewHolder(view)
    }

    class SelectViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.select_item_label)
    }
}
