/*
 * Builds download notifications and posts them through the system NotificationManager, leaving the
 * builder's base settings to subclasses through createBuilder. A download usually goes
 * showDownloadStart, then repeated showProgress calls, then showResult or cancel, all with one id.
 * currentId is shared between the start and progress calls, so a progress update for a new id
 * first removes the previous download's notification. Errors from posting are caught and printed
 * rather than passed to the caller.
 */
package notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.tellatec.UpdateService.R

abstract class BaseNotifier(protected val context: Context) : Notifier {
    protected var notificationManager: NotificationManager
    protected abstract fun createBuilder(): NotificationCompat.Builder

    //进度最大值
    protected val maxProgress = 100

    //当前id
    private var currentId = 0
    /**
     * Picks a title from resultCode: 0 cancelled, 1 finished and 2 failed put the app label first,
     * while 3 puts it after the message. Any other code gives an empty title.
     */
    override fun showResult(id: Int, resultCode: Int, pendingIntent: PendingIntent?) {
        val builder = createBuilder()
        val title = context.applicationInfo.loadLabel(context.packageManager).toString()
        val contentText = when (resultCode) {
            0 -> title + context.getString(R.string.update_download_cancel)
            1 -> title + context.getString(R.string.update_download_finish)
            2 -> title + context.getString(R.string.update_download_fail)
            3 -> context.getString(R.string.update_apk_wrong_ful) + title
            else -> ""
        }
        builder.setContentTitle(contentText)
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        val notification = builder.build()
        // Assignment replaces every flag the builder set, including the ongoing one, so the user
        // can dismiss the result and a tap removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        showNotification(id, notification)
    }

    override fun cancel(id: Int) {
        try {
            notificationManager.cancel(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showProgress(id: Int, progress: Int) {
        // A currentId of 0 means nothing has been posted yet. A different positive id means a new
        // download, so the old notification is removed.
        if (currentId > 0 && currentId != id) {
            notificationManager.cancel(currentId)
        }
        currentId = id
        try {
            val builder = createBuilder()
            builder.setContentTitle("下载中")
            // Values from 1 to 99 give a determinate bar, so 45 shows 45 of 100. Values below 1,
            // and 100 or above, clear the bar by using a max of 0.
            if (progress >= 1 && progress < maxProgress) {
                builder.setProgress(maxProgress, progress, false)
            } else {
                builder.setProgress(0, 0, false)
            }
            val notification = builder.build()
            notification.apply {
                flags = flags or Notification.FLAG_ONGOING_EVENT
            }
            showNotification(currentId, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showDownloadStart(id: Int, pendingIntent: PendingIntent?) {
        currentId = id
        val builder = createBuilder()
        builder.setProgress(maxProgress, 1, false)
        builder.setContentTitle(context.applicationInfo.loadLabel(context.packageManager).toString() + context.getText(R.string.update_download_update))
        builder.setContentText(context.getText(R.string.update_downloading))
        builder.setDefaults(8)
        val notification = builder.build()
        showNotification(id, notification)
    }

    private fun showNotification(id: Int, notification: Notification) {
        try {
            notificationManager.notify(id, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Assigns the manager before any show or cancel call can use it.
     */
    init {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

}
