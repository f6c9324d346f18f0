package tour

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.PopupWindow
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import page.CarouselPage

/** What drives the onboarding's tour over its pages: set up, started again, moved to a page, let go. */
interface OnBoardingController {

    fun init()

    fun reset()

    fun update(selectedIndex: Int, page: CarouselPage, calloutTag: String?, calloutSizes: List<Int>)

    fun release()
}

/**
 * The tour over [calloutsCount] pages: on each page a frame is drawn over the view tagged with the
 * page's callout tag; the user is kept on the page while the tour starts ([disableNavigation]) and
 * may move on once the page's callout is placed ([enableNavigation]).
 */
class TourOnBoardingController(
    private val activity: OnBoardingActivity,
    private val calloutsCount: Int,
    private val enableNavigation: () -> Unit,
    private val disableNavigation: () -> Unit,
) : OnBoardingController {

    private var callout: PopupWindow? = null

    override fun init() {
        val frame = View(activity)
        frame.background = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(FRAME_WIDTH_PX, Color.WHITE)
        }
        callout = PopupWindow(frame, 0, 0, false).apply { isTouchable = false }
    }

    override fun reset() {
        callout?.dismiss()
        disableNavigation()
    }

    override fun update(selectedIndex: Int, page: CarouselPage, calloutTag: String?, calloutSizes: List<Int>) {
        val popup = callout
        val anchor = calloutTag?.let { activity.window.decorView.findViewWithTag<View>(it) }
        if (popup != null && anchor != null && anchor.isAttachedToWindow) {
            val width = calloutSizes.getOrNull(0) ?: anchor.width
            val height = calloutSizes.getOrNull(1) ?: anchor.height
            if (popup.isShowing) {
                popup.update(anchor, 0, -anchor.height, width, height)
            } else {
                popup.width = width
                popup.height = height
                popup.showAsDropDown(anchor, 0, -anchor.height)
            }
        } else {
            popup?.dismiss()
        }
        enableNavigation()
    }

    override fun release() {
        callout?.dismiss()
        callout = null
    }

    private companion object {
        const val FRAME_WIDTH_PX = 4
    }
}
