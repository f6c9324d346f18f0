package ad.detail.presenter2

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/** The favourite action of the ad detail's toolbar: an animated heart that fills when the ad is saved. */
class MenuActionView(context: Context) : FrameLayout(context) {

    val binding = Binding(LottieAnimationView(context))

    init {
        addView(binding.actionImgV, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The views of the action: its animation. */
    class Binding(val actionImgV: LottieAnimationView)
}
