package imagerequests

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/**
 * Builds the request of one image: [data] is what to load (an address, a file, a resource) and
 * [target] the view that shows it.
 */
class ImageRequestBuilder(context: Context) {

    private val builder = ImageRequest.Builder(context)

    /** What the request loads; null loads nothing and shows the view's error or fallback. */
    var data: Any? = null

    fun target(view: ImageView) {
        builder.target(view)
    }

    fun build(): ImageRequest = builder.data(data).build()
}
