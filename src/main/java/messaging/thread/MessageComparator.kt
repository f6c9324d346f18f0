package messaging.thread

/** Orders messages by their time. */
typealias MessageComparator = ItemComparator
