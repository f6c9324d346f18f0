// Stands for Coil's image request types (coil.request: ImageRequest, its CachePolicy and Parameters,
// Options, SuccessResult), minified in the code.
package image

import android.content.Context
import android.graphics.drawable.Drawable
import cache.CacheKey
import sizing.Dimensions
import source.DataOrigin
import transform.ImageTransformation

/** Whether a cache may be read. */
class CachePolicy(@JvmField val readEnabled: Boolean)

/** The extra parameters of a request, by name: each a value and the key it adds to a memory cache key. */
class RequestParameters(@JvmField val entryMap: Map<String, Entry>) {
    class Entry(@JvmField val value: Any?, @JvmField val memoryCacheKey: String?)
}

/**
 * A request to load an image in [context]: its memory cache policy, parameters and
 * transformations, whether a hardware bitmap may serve it and whether its size must be exact.
 */
class LoadRequest(
    @JvmField val context: Context,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val parameters: RequestParameters,
    @JvmField val transformations: List<ImageTransformation>,
    @JvmField val allowHardware: Boolean,
    @JvmField val exactSize: Boolean,
)

/** The options that a request is resolved with: the size to load at. */
class RequestOptions(@JvmField val size: Dimensions)

/** A loaded image and how it was loaded. */
class LoadSuccess(
    @JvmField val drawable: Drawable,
    @JvmField val request: LoadRequest,
    @JvmField val origin: DataOrigin,
    @JvmField val memoryCacheKey: CacheKey?,
    @JvmField val diskCacheKey: String?,
    @JvmField val isSampled: Boolean,
    @JvmField val isPlaceholderCached: Boolean,
)
