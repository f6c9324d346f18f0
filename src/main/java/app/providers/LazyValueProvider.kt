package app.providers

import androidx.fragment.app.Fragment

/**
 * A value that a fragment reads when first needed: kind 23 is the scroll distance after which the
 * form's toolbar is raised (dimension 2131165497), in pixels.
 */
class LazyValueProvider(private val fragment: Fragment, @JvmField val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        23 -> fragment.resources.getDimension(2131165497)
        else -> throw IllegalStateException("No value of kind $kind")
    }
}
