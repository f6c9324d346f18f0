package Af

import android.view.View
import android.widget.ImageView
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.R

/**
 * Callbacks that take one value, told apart by [kind]. Kind 20 hands the install referrer details
 * to the referrer callback in [target], when there is one. Kind 21 ends the loading of a saved
 * search's image, with [target] holding the image view and the map view: when the load failed,
 * the placeholder is shown in place of the image, as for a search without an image.
 */
class LoadResultCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            20 -> (target as a7.c_2?)?.v(value)
            21 -> {
                val loaded = value != false && value !is Throwable
                if (!loaded) {
                    val views = target as I1_2
                    val placeholderView = views.b as ImageView
                    placeholderView.setImageBitmap(null)
                    placeholderView.setImageResource(R.drawable.surveyer)
                    placeholderView.visibility = View.VISIBLE
                    (views.c as View).visibility = View.GONE
                }
            }
            else -> throw IllegalArgumentException("Unknown callback kind $kind")
        }
    }
}
