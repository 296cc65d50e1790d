/*
 * Notifier for API 26 and later that posts on one fixed channel and registers that channel again
 * before each builder is made. Its builders get maximum priority, the app icon and the ongoing
 * flag.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

@RequiresApi(api = 26)
class ChannelNotifier(context: Context) : BaseNotifier(context) {
    private val channelId: String = "10001"
    private val channelName = "downloadChannel"

    override fun createBuilder(): NotificationCompat.Builder {
        // On API 26 and later a notification is not shown unless its channel exists, and
        // registering the same id again does not create a duplicate.
        createChannel()
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(context.applicationInfo.icon)
            .setOngoing(true)
        builder.setDefaults(8)
        return builder
    }

    private fun createChannel() {
        // On API 26 and later the channel's MIN importance, not the builder's PRIORITY_MAX,
        // decides how the notification is shown.
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_MIN
        )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.setShowBadge(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(notificationChannel)
    }

}
