package it.mivenia.android.messaging.data.model

import messaging2.MessagingThread

/**
 * This thread as the messaging screens show it to the user [currentUserId], or null when it
 * can't be shown: the job of [MessageThreadMapper.toThread].
 */
fun MessageThread.toMessagingThread(currentUserId: String): MessagingThread? =
    MessageThreadMapper.toThread(this, currentUserId)
