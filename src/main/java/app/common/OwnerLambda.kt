package app.common

/**
 * Gives the owner of a screen's view models: an even [kind] gives [target] itself, an odd kind asks
 * [target], another provider, for it.
 */
class OwnerLambda(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        if (kind % 2 == 1) {
            @Suppress("UNCHECKED_CAST")
            (target as () -> Any?).invoke()
        } else {
            target
        }
}
