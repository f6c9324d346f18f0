package app.events2

/** Stands for Lottie's AsyncUpdates, under the name that the code uses. */
typealias MirrorMode = com.airbnb.lottie.AsyncUpdates
