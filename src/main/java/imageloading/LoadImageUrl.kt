package imageloading

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

/**
 * Loads the image at [url] into this view with the app's image loader, fading it in when
 * [crossfade] is set. A null url clears the view.
 */
fun ImageView.loadImageUrl(url: String?, crossfade: Boolean) {
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(crossfade)
        .target(this)
        .build()
    Coil.imageLoader(context).enqueue(request)
}
