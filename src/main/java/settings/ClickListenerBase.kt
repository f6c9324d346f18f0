package settings

/** Something that can be switched off: it tells whether it is on. */
fun interface ClickListenerBase {
    fun isEnabled(): Boolean
}
