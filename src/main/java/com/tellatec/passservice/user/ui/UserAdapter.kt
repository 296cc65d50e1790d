/*
 * Shows a list of user-info rows in a RecyclerView, with one of four row layouts per item: image,
 * editable text, selectable value or read-only value. getItemViewType turns each item's
 * UserInfoEnum into a view-type constant, and onCreateViewHolder uses that constant to inflate the
 * matching layout. onBindViewHolder picks the row's background and divider from its position in
 * the list, then fills in the key and value. Image and select rows run the item's action when
 * their click layout is tapped, and edit rows attach the item's text watcher.
 */
package com.tellatec.passservice.user.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.tellatec.passservice.R
import com.tellatec.passservice.user.data.model.UserInfoEnum
import com.tellatec.passservice.user.data.model.UserItemModel
import util.DensityUtil

class UserAdapter(private val data: List<UserItemModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These four distinct constants are used only to pair getItemViewType with onCreateViewHolder,
     * so a new row kind needs a value here and a branch in both methods.
     */
    private val TYPE_IMAGE = 0x001

    private val TYPE_EDIT = 0x002

    private val TYPE_SELECT = 0x003

    private val TYPE_SHOW = 0x004

    /**
     * Each holder looks up its views once, when it is created, so binding a row does no further
     * view lookups.
     */
    class UserImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val key: AppCompatTextView = itemView.findViewById(R.id.user_item_image_key)
        val image: AppCompatImageView = itemView.findViewById(R.id.user_item_image_image)
        val divider: View = itemView.findViewById(R.id.user_item_image_divider)
        val clickItemView: View = itemView.findViewById(R.id.user_item_image_click_layout)
    }

    class UserEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val key: AppCompatTextView = itemView.findViewById(R.id.user_item_edit_key)
        val value: AppCompatEditText = itemView.findViewById(R.id.user_item_edit_value)
        val divider: View = itemView.findViewById(R.id.user_item_edit_divider)
        val clickItemView: View = itemView.findViewById(R.id.user_item_edit_click_layout)
    }

    class UserSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val key: AppCompatTextView = itemView.findViewById(R.id.user_item_select_key)
        val value: AppCompatTextView = itemView.findViewById(R.id.user_item_select_value)
        val arrow: AppCompatImageView = itemView.findViewById(R.id.user_item_select_arrow)
        val divider: View = itemView.findViewById(R.id.user_item_select_divider)
        val clickItemView: View = itemView.findViewById(R.id.user_item_select_click_layout)
    }

    class UserShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val key: AppCompatTextView = itemView.findViewById(R.id.user_item_show_key)
        val value: AppCompatTextView = itemView.findViewById(R.id.user_item_show_value)
        val divider: View = itemView.findViewById(R.id.user_item_show_divider)
        val clickItemView: View = itemView.findViewById(R.id.user_item_show_click_layout)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The when expression covers every UserInfoEnum value, so adding an enum entry makes this stop
     * compiling until the new entry is mapped.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position].userInfoEnum) {
            UserInfoEnum.IMAGE -> TYPE_IMAGE
            UserInfoEnum.EDIT -> TYPE_EDIT
            UserInfoEnum.SELECT -> TYPE_SELECT
            UserInfoEnum.SHOW -> TYPE_SHOW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemModel = data[position]
        //设置背景
        if (data.size >= 3) {
            if (position == 0) {
                setItemBackground(holder, R.drawable.bg_common_white_10_top)
            } else if (position == data.size - 1) {
                setItemBackground(holder, R.drawable.bg_common_white_10_bottom)
            } else {
                setItemBackground(holder, R.drawable.bg_common_white)
            }
        } else if (data.size == 2) {
            if (position == 0) {
                setItemBackground(holder, R.drawable.bg_common_white_10_top)
            } else {
                setItemBackground(holder, R.drawable.bg_common_white_10_bottom)
            }
        } else {
            setItemBackground(holder, R.drawable.bg_common_white_10)
        }
        //设置分割线
        if (position == data.size - 1) {
            setItemDividerVisibility(holder, View.GONE)
        } else {
            setItemDividerVisibility(holder, View.VISIBLE)
        }
        setItemKeyValue(holder, itemModel)
    }

    /**
     * The holder class, not the item's enum, picks the branch; the two agree because
     * onCreateViewHolder builds holders from the same view type.
     */
    private fun setItemKeyValue(holder: RecyclerView.ViewHolder, itemModel: UserItemModel) {
        when (holder) {
            is UserImageViewHolder -> {
                holder.key.text = itemModel.key
                // CenterCrop runs before RoundedCorners, so the corners are rounded on the already
                // cropped bitmap. The 17 dp radius is turned into pixels by DensityUtil.dp2px.
                Glide.with(holder.image.context)
                    .load(itemModel.value)
                    .apply(
                        RequestOptions()
                            .transform(CenterCrop(), RoundedCorners(DensityUtil.dp2px(17f)))
                    )
                    .into(holder.image)

                // The listener captures this bind's itemModel, and each bind replaces the holder's
                // listener, so a tap runs the action of the item shown now.
                holder.clickItemView.setOnClickListener {
                    itemModel.action.apply()
                }
            }
            is UserEditViewHolder -> {
                holder.key.text = itemModel.key
                holder.value.setText(itemModel.value)
                // The field's text comes from itemModel.value, and later edits are reported
                // through the item's textWatcher.
                holder.value.addTextChangedListener(itemModel.textWatcher)
            }
            is UserSelectViewHolder -> {
                holder.key.text = itemModel.key
                holder.value.text = itemModel.value
                holder.clickItemView.setOnClickListener {
                    itemModel.action.apply()
                }
            }
            is UserShowViewHolder -> {
                holder.key.text = itemModel.key
                holder.value.text = itemModel.value
            }
        }
    }

    /**
     * Each holder type has its own divider field, so the cast in every branch is needed before the
     * visibility can be set.
     */
    private fun setItemDividerVisibility(holder: RecyclerView.ViewHolder, visibility: Int) {
        when (holder) {
            is UserImageViewHolder -> {
                holder.divider.visibility = visibility
            }
            is UserEditViewHolder -> {
                holder.divider.visibility = visibility
            }
            is UserSelectViewHolder -> {
                holder.divider.visibility = visibility
            }
            is UserShowViewHolder -> {
                holder.divider.visibility = visibility
            }
        }
    }

    /**
     * Only image and select rows get a background, set on their click layout; edit and show rows
     * keep the background from their layout.
     */
    private fun setItemBackground(holder: RecyclerView.ViewHolder, resId: Int) {
        when (holder) {
            is UserImageViewHolder -> {
                holder.clickItemView.setBackgroundResource(resId)
            }
            is UserEditViewHolder -> {
            }
            is UserSelectViewHolder -> {
                holder.clickItemView.setBackgroundResource(resId)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_IMAGE) {
            val imageView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_image_view, parent, false)
            UserImageViewHolder(imageView)
        } else if (viewType == TYPE_EDIT) {
            val editView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_user_edit_view, parent, false)
            UserEditViewHolder(editView)
        } else if (viewType == TYPE_SHOW) {
            val showView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_user_show_view, parent, false)
            UserShowViewHolder(showView)
        } else {
            val selectView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_select_view, parent, false)
            UserSelectViewHolder(selectView)
        }
    }
}
