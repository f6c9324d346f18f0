package pairs

/** Two values handed on together, such as a file's name prefix and suffix. */
typealias ValuePair = Pair<Any?, Any?>
