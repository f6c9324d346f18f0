package animation

/** A parsed animation: its layers, assets and frame rate. */
typealias AnimationComposition = com.airbnb.lottie.LottieComposition
