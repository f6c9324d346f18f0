/*
 * Builds a FeedbackBottomSheetBinding from a fragment's view, or, for kind 0, does nothing and
 * returns Unit. Kind 1 looks up four required views by resource ID, one after another, and stops
 * at the first one that is absent by throwing an exception that names it.
 */
package app.search.ui

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.device.ListingHelper
import com.airbnb.lottie.LottieAnimationView
import homepage.FeedbackBottomSheetBinding

// kind 0 is the no-op release callback, any other kind binds the fragment's view.
class FeedbackBindingFactory(val kind: Int) : Function1<Any, Any> {

    companion object {
        val INSTANCE = FeedbackBindingFactory(0)
    }

    override fun invoke(fragment: Any): Any {
        when (kind) {
            0 -> return Unit
            else -> {
                val rootView = (fragment as Fragment).requireView()
                // missingId is set before each lookup, so when a lookup returns null it still
                // holds the ID that failed, and the exception at the end names that view.
                var missingId = 2131361972
                val animationView = ListingHelper.findViewByIdDeep(rootView, 2131361972) as LottieAnimationView?
                if (animationView != null) {
                    missingId = 2131363488
                    val messageView = ListingHelper.findViewByIdDeep(rootView, 2131363488) as TextView?
                    if (messageView != null) {
                        missingId = 2131363506
                        val titleView = ListingHelper.findViewByIdDeep(rootView, 2131363506) as TextView?
                        if (titleView != null) {
                            missingId = 2131363659
                            // This fourth view is only checked for presence and is not passed into
                            // the binding.
                            if (ListingHelper.findViewByIdDeep<android.view.View>(rootView, 2131363659) != null) {
                                // The root view is cast to FrameLayout, so a layout with a
                                // different root type throws ClassCastException here.
                                return FeedbackBottomSheetBinding(rootView as FrameLayout, animationView, messageView, titleView)
                            }
                        }
                    }
                }
                val resourceName = rootView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
