package ad.detail.action

import com.airbnb.lottie.LottieAnimationView

/** Shows the progress of a step as an animation ([progressState]), from 0 to 1. */
interface ProgressHolder {

    val progressState: LottieAnimationView
}
