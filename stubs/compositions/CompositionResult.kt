// Stands in for Lottie's LottieResult of a LottieComposition (com.airbnb.lottie) under the name
// that the minified code gave it: a parsed animation, or the error that parsing met.
package compositions

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult

typealias CompositionResult = LottieResult<LottieComposition>
