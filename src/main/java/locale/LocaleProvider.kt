package locale

/**
 * Gives the owner of a screen's view models: kinds 5, 20 and 24 give [target] itself, kinds 6, 21
 * and 25 ask [target], another provider, for it.
 */
class LocaleProvider(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        6, 21, 25 -> (target as () -> Any?).invoke()
        else -> target
    }
}
