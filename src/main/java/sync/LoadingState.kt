package sync

/**
 * One entry of an [EntryList]: its [key] and, when it has one, the object that the key belongs to.
 */
class LoadingState(val key: Any, val objectKey: Any?)
