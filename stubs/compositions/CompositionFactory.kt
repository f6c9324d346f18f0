// Stands in for Lottie's LottieCompositionFactory (com.airbnb.lottie) under the name that the
// minified code gave it, and hands on to its synchronous parsers.
package compositions

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import java.io.InputStream
import java.util.zip.ZipInputStream

object CompositionFactory {

    /** Parses a .lottie or zip archive; a non-null [cacheKey] caches the composition under it. */
    @JvmStatic
    fun fromZipStream(context: Context, stream: ZipInputStream, cacheKey: String?): CompositionResult =
        LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey)

    /** Parses an animation's JSON; a non-null [cacheKey] caches the composition under it. */
    @JvmStatic
    fun fromJsonStream(stream: InputStream, cacheKey: String?): CompositionResult =
        LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)
}
