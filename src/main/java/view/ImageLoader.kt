/*
 * Loads an image into an ImageView with Glide after asking DownloadMusicUtils for a local copy of
 * the url. On a hit it loads the file. On a miss it starts a download through DownloadMusicUtils
 * and meanwhile loads the url from the network. Grayscale is applied as a color filter on the view
 * itself. Nothing is loaded when the url is null or the view's context is an Activity that is
 * finishing or destroyed.
 */
package view

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import java.io.File
import music.download.DownloadMusicUtils

/**
 * 加载图片(如果是网络图片看本地是否下载了，下载了读取本地，否则去下载)
 *
 * @param url currentUrl
 * @param isBackgroundGray 是否灰度图片
 */
fun ImageView.loadImage(
    url: String?,
    isBackgroundGray: Boolean = false,
) {
    // Plain request options, so every load uses Glide's defaults.
    val options: BaseRequestOptions<RequestOptions> = RequestOptions()
    if (isBackgroundGray) {
        // Saturation 0 renders gray. The filter goes on the view, not the request, and is set even
        // when the url is null. This function never clears it, so the view keeps it for later
        // loads.
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }
    // A null url or a finishing or destroyed Activity loads nothing; Glide rejects a destroyed
    // Activity.
    if (url != null && !isActivityDead(context)) {
        //下载前，优先从本地获取
        val localFile = DownloadMusicUtils.findLocalFile(url)
        //文件未下载
        if (TextUtils.isEmpty(localFile)) {
            //下载文件
            DownloadMusicUtils.downloadMusic(url)
            //本地文件库未找到，则直接网络拿取
            Glide.with(this@loadImage.context)
                .load(url).apply(options).into(this@loadImage)
        } else {
            //本地文件中获取
            val file = File(localFile)
            // Loading the File reads the downloaded copy instead of fetching the url again.
            Glide.with(this@loadImage.context).load(file)
                .apply(options).into(this@loadImage)
        }
    }
}

/**
 * isDestroyed exists only from API 17, so it sits behind the SDK check; non-Activity contexts
 * count as alive.
 */
fun isActivityDead(context: Context): Boolean {
    if (context is Activity) {
        // && binds tighter than ||, so this reads isFinishing || (SDK new enough && isDestroyed).
        return context.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed
    }
    return false
}
