package it.mivenia.android.messaging.data.model

/** A file attached to a message, as the messaging service lists it. */
typealias Attachment = MessageAttachment
