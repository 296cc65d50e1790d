/*
 * Contract for posting a download's start, progress, final result and cancellation, each keyed by
 * a notification id.
 */
package notification

import android.app.PendingIntent

interface Notifier {

    fun showResult(id: Int, resultCode: Int, pendingIntent: PendingIntent?)

    fun cancel(id: Int)

    fun showProgress(id: Int, progress: Int)

    fun showDownloadStart(id: Int, pendingIntent: PendingIntent?)

}
