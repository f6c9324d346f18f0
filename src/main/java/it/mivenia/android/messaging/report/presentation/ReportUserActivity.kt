/*
 * Hosts a ReportUserFragment and gives it, under the same "messaging_thread" key, the
 * MessagingThread parcelable from the launching intent's extras. requireNotNull throws when that
 * extra is absent.
 */
package it.mivenia.android.messaging.report.presentation

import androidx.core.os.bundleOf
import app.support.getParcelableCompat
import app.webview.HostActivityBase
import messaging2.MessagingThread
import report.ReportUserFragment

class ReportUserActivity : HostActivityBase() {
    override fun createFragment() = ReportUserFragment().apply {
        arguments = bundleOf(
            "messaging_thread" to requireNotNull(
                intent.extras?.getParcelableCompat(
                    "messaging_thread",
                    MessagingThread::class.java
                )
            )
        )
    }
}
