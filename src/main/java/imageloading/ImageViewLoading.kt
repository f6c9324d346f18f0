package imageloading

import android.widget.ImageView
import coil.load as loadWithCoil

/**
 * Loads the image of [data], an address or a file, into this view; with [crossFade] the image
 * fades in once it arrives.
 */
fun ImageView.load(data: Any?, crossFade: Boolean) {
    loadWithCoil(data) {
        crossfade(crossFade)
    }
}
