package keys

/** The state of a key, saved as one character: [code]. */
enum class KeyState(val code: Char) {
    UNINITIALIZED('0'),
    INITIALIZED('1'),
}
