package callbacks

/**
 * Kind 23 gives the first letter of a word (the initials of a name); an empty word
 * gives nothing.
 */
class FirstLetterTransform(private val kind: Int) : (String) -> CharSequence {

    override fun invoke(word: String): CharSequence = when (kind) {
        23 -> word.take(1)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
