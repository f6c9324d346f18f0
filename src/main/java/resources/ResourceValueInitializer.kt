package resources

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

/**
 * Reads the resource [resId] of [fragment] when first asked for: kind 1 reads a float value (such
 * as an alpha).
 */
class ResourceValueInitializer(
    private val resId: Int,
    private val kind: Int,
    private val fragment: Fragment,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        1 -> ResourcesCompat.getFloat(fragment.resources, resId)
        else -> throw IllegalArgumentException("Unknown resource value $kind")
    }
}
