/*
 * Handles broadcasts for an ad detail fragment, chosen by kind. For kind 5, a finished download's
 * id is looked up in the fragment's download manager. Its row then either opens the local file in
 * the fragment or shows the failure.
 */
package receivers

import ad.detail.presenter2.AdDetailFragment
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toFile

/**
 * Hears the broadcasts a fragment waits for: [kind] 5 the end of a download of the ad detail,
 * whose file is then opened, or the failure told.
 */
class FragmentReceiver(private val fragment: AdDetailFragment, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Only kind 5 acts; a receiver of any other kind ignores every broadcast.
        when (kind) {
            5 -> onDownloadComplete(intent)
        }
    }

    private fun onDownloadComplete(intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // The -1 default means the intent carried no id; a detached fragment is skipped before any
        // query.
        if (id == -1L || !fragment.isAdded) return
        val query = DownloadManager.Query().setFilterById(id)
        fragment.downloadManager.query(query).use { cursor ->
            if (!cursor.moveToFirst()) return
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            val localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
            // A successful status without a local URI still counts as a failed download.
            if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
                fragment.openFile(Uri.parse(localUri).toFile())
            } else {
                fragment.showDownloadFailed()
            }
        }
    }
}
