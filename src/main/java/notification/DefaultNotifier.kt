/*
 * Builds notifications without a channel id, at maximum priority, ongoing and with the app icon.
 * All posting logic comes from BaseNotifier.
 */
package notification

import android.content.Context
import androidx.core.app.NotificationCompat

class DefaultNotifier(context: Context) : BaseNotifier(context) {
    override fun createBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(context.applicationInfo.icon)
            .setOngoing(true)
        builder.setDefaults(8)
        return builder
    }

}
