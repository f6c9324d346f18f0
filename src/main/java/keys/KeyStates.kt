package keys

/** Reads the states of keys. */
object KeyStates {

    /** The state saved as [c]; an unknown character counts as not initialized. */
    @JvmStatic
    fun fromChar(c: Char): KeyState = KeyState.entries.firstOrNull { it.code == c } ?: KeyState.UNINITIALIZED
}
