package values

/** Stands for the crash reporter's list of rollout assignments of a user (minified name). */
class ValueList : ArrayList<Any?>()
