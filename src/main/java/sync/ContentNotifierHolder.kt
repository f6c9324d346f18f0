package sync

import android.content.ContentResolver

/**
 * The sync manager's side that tells the app's content observers about new data, such as the
 * unread messaging threads, through [resolver].
 */
class ContentNotifierHolder(val resolver: ContentResolver)
