package pagestate

/** A snapshot of a paged list's state, taken under its lock. */
class StateSnapshot
