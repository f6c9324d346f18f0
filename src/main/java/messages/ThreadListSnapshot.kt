package messages

import androidx.paging.ItemSnapshotList
import messaging2.MessagingThread

/** The threads that the list holds now, as far as they are loaded: the adapter's snapshot. */
internal fun MessageListAdapter.threadList(): ItemSnapshotList<MessagingThread> = snapshot()
