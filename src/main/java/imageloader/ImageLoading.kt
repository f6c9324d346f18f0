package imageloader

import android.view.View
import android.widget.ImageView
import coil.load as loadInto

/**
 * Loads the image at [url] into this view, which must be an ImageView, replacing what it shows.
 */
fun View.load(url: String?) {
    (this as ImageView).loadInto(url)
}
