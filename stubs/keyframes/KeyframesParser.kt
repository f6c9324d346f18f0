// Stands in for Lottie's keyframe parser under the name that the minified code gave it, and hands
// on to it.
package keyframes

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.parser.KeyframesAccess
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.Keyframe

object KeyframesParser {

    /**
     * The keyframes that [reader] holds, each value read by [valueParser] (one of [ValueParsers])
     * and scaled by [scale]; [multiDimensional] reads the x and y of a value apart.
     */
    @JvmStatic
    fun parse(
        reader: JsonReader,
        composition: LottieComposition,
        scale: Float,
        valueParser: Any,
        multiDimensional: Boolean,
    ): MutableList<Keyframe<Any?>> =
        KeyframesAccess.parse(reader, composition, scale, valueParser, multiDimensional) as MutableList<Keyframe<Any?>>
}
