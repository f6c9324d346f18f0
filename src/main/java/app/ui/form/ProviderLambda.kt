package app.ui.form

/**
 * Gives the owner of a screen's view model: kind 3 gives [target] itself, the screen; any other
 * kind the owner that [target], a function, gives.
 */
class ProviderLambda(private val target: Any?, @JvmField val kind: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        3 -> target
        else -> (target as () -> Any?).invoke()
    }
}
