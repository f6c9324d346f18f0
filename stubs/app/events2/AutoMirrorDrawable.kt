package app.events2

/** Stands for Lottie's LottieDrawable, under the name that the code uses. */
typealias AutoMirrorDrawable = com.airbnb.lottie.LottieDrawable
