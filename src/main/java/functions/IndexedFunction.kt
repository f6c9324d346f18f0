package functions

/** What a subscriber does when it is subscribed, by [kind] (11: it takes every value at once). */
class IndexedFunction(val kind: Int)
