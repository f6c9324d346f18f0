package imagerequest

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.Transformation

/**
 * Collects what an image request needs (the image, where it goes, what shows meanwhile) and
 * [build]s the request for the app's image loader from it.
 */
class ImageRequestBuilder(private val context: Context) {

    /** The image to load: a URL, a file, a resource. */
    var data: Any? = null

    /** The image to load, as a URL. */
    var url: String?
        get() = data as? String
        set(value) {
            data = value
        }

    /** False loads the image from the network each time, past the memory and disk caches. */
    var useCache: Boolean = true

    /** What receives the loaded image, where it is not an image view. */
    var listener: Target? = null

    var transformations: List<Transformation> = emptyList()

    /** The drawable resource shown while the image loads; 0 shows none. */
    var placeholderRes: Int = 0

    /** The drawable shown while the image loads, in place of [placeholderRes]. */
    var placeholderDrawable: Drawable? = null

    /** The drawable shown when there is no image to load. */
    var fallback: Drawable? = null

    /** The drawable resource shown when the load fails; 0 shows none. */
    var errorRes: Int = 0

    /** The same as [placeholderRes]. */
    var placeholderId: Int
        get() = placeholderRes
        set(value) {
            placeholderRes = value
        }

    private var target: ImageView? = null
    private var tag: Any? = null
    private var softwareBitmaps = false

    fun url(url: String?): ImageRequestBuilder = apply { this.url = url }

    fun target(view: ImageView): ImageRequestBuilder = apply { target = view }

    fun into(view: ImageView): ImageRequestBuilder = target(view)

    fun placeholder(res: Int): ImageRequestBuilder = apply { placeholderRes = res }

    fun error(res: Int): ImageRequestBuilder = apply { errorRes = res }

    /** Marks the request, so that whoever receives the image can tell what it was for. */
    fun setTag(tag: Any?): ImageRequestBuilder = apply { this.tag = tag }

    /**
     * Makes the image a plain bitmap that can be drawn outside a view (a map marker, a notification)
     * rather than a hardware one.
     */
    fun prepare(): ImageRequestBuilder = apply { softwareBitmaps = true }

    fun build(): ImageRequest {
        val builder = ImageRequest.Builder(context)
            .data(data)
            .transformations(transformations)
        target?.let { builder.target(it) }
        listener?.let { builder.target(it) }
        tag?.let { builder.tag(it) }
        if (!useCache) {
            builder.memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.DISABLED)
        }
        if (softwareBitmaps) builder.allowHardware(false)
        placeholderDrawable?.let { builder.placeholder(it) } ?: run {
            if (placeholderRes != 0) builder.placeholder(placeholderRes)
        }
        fallback?.let { builder.fallback(it) }
        if (errorRes != 0) builder.error(errorRes)
        return builder.build()
    }
}
