package content

import android.content.ContentResolver
import android.database.ContentObserver
import com.google.gson.Gson
import sync.SyncHandler

/**
 * Keeps the app's content in step with the server: its tables ([contentDao], [syncHandler]), the
 * preferences, and the [contentResolver] whose changes [issuesObserver] hears.
 */
class ContentSync(
    @JvmField val contentDao: Any?,
    @JvmField val preferenceStore: Any?,
    @JvmField val gson: Gson,
    @JvmField val syncHandler: SyncHandler,
    @JvmField val contentResolver: ContentResolver,
    @JvmField val issuesObserver: ContentObserver?,
)
