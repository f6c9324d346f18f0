package pagestate

/** The state of a paged list on one side of its loaded pages, changed only under its lock. */
class StateHolder
