package frames

/** One keyframe of an animated value: its start and end values and timing. */
typealias Keyframe = com.airbnb.lottie.value.Keyframe<Any?>
