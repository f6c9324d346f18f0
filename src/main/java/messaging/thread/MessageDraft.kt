package messaging.thread

/** A message being written: its text and the files attached to it. */
typealias MessageDraft = it.mivenia.android.messaging.data.model.MessageContent
