/*
 * Finishes the type 2 path of OperateManager by dispatching event 1048592 once Glide has preloaded
 * the operation image.
 */
package com.tellatec.advertisingbusiness

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import component.event.EventDispatcher
import event.EventMessage

class OperationImageListener : RequestListener<Drawable> {
    /**
     * Sends no event, so listeners for 1048592 hear nothing about this fetch.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return true // 返回true表示已处理，返回false则Glide会自动显示错误占位符
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // 这里处理图片加载成功的逻辑
        EventDispatcher.getInstance()
            .dispatch(EventMessage(1048592, null))
        return true // 返回true表示已处理，返回false则Glide会继续直接显示图片
    }
}
