/*
 * Invokes one of three index-based actions on target, chosen by kind. Kind 0 calls target with
 * index and returns Unit. Kind 1 looks up the view with id index in the scope's view and throws
 * when it is missing. Any other kind returns the pixel offset of dimension resource index from the
 * ViewGroup's resources.
 */
package picker

import android.view.View
import android.view.ViewGroup
import app.fragments.ApplicationListScope

class PickerIndexedCallback(
    private val index: Int,
    private val kind: Int,
    private val target: Any,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Int) -> Any?).invoke(index)
                Unit
            }
            1 -> {
                val view = (target as ApplicationListScope).view
                // A null scope view makes found null as well, so that case also reaches the throw.
                val found: View? = view?.findViewById(index)
                found ?: throw NullPointerException(
                    "null cannot be cast to non-null type T of it.mivenia.android.ext.widget.FragmentExt.bind"
                )
            }
            else -> {
                (target as ViewGroup).context
                        .resources
                        .getDimensionPixelOffset(index)
            }
        }
    }
}
