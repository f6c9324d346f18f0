// Stands in for Lottie's value parsers under the names that the minified code gave them.
package keyframes

import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.PathParser
import com.airbnb.lottie.parser.PointFParser

object ValueParsers {

    /** Reads a number. */
    @JvmField
    val floatParser: Any = FloatParser.INSTANCE

    /** Reads a whole number. */
    @JvmField
    val integerParser: Any = IntegerParser.INSTANCE

    /** Reads a point. */
    @JvmField
    val multiDimensionParser: Any = PointFParser.INSTANCE

    /** Reads a point of a motion path. */
    @JvmField
    val spatialParser: Any = PathParser.INSTANCE
}
