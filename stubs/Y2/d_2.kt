package Y2

import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options

/**
 * Stands for coil's BitmapFactoryDecoder as its decode step reads it, which the library keeps to
 * itself: [a] is the image source, [b] the request options and [d] the EXIF orientation policy.
 */
class d_2(
    @JvmField val a: ImageSource,
    @JvmField val b: Options,
    @JvmField val d: ExifOrientationPolicy,
)
