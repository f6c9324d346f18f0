package O4

/**
 * Stand-in for the Play services type that only tells one constructor of the code apart from its
 * others; nothing is read from it.
 */
class j_2
