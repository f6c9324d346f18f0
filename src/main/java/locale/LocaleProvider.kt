package locale

/**
 * Gives the owner of a screen's view models: kind 5 gives [target] itself, kind 6 asks [target],
 * another provider, for it.
 */
class LocaleProvider(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        6 -> (target as () -> Any?).invoke()
        else -> target
    }
}
