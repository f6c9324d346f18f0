package conversation

/** A messaging thread between the user and an advertiser. */
typealias MessageThread = it.mivenia.android.messaging.data.model.MessageThread
