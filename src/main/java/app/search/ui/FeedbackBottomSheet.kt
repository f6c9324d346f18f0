/*
 * Shows a bottom sheet that plays a Lottie animation above a title and an optional message, all
 * taken from fragment arguments. Arguments are read in onCreate, the views are filled in
 * onViewCreated, and the animation starts in onStart. The shared animator listener reacts to the
 * animation's end by replacing exitJob.
 */
package app.search.ui

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import homepage.FeedbackBottomSheetBinding

class FeedbackBottomSheet : BottomSheetDialogFragment(2131558684) {

    var animationRes: Int = 0
    var titleRes: Int = 0
    var messageRes: Int = 0
    /**
     * The binding is built from the fragment's view by kind 1 of FeedbackBindingFactory, and the
     * kind-0 instance is passed as the second callback.
     */
    val binding: FeedbackBottomSheetBinding by a_2.L(this, FeedbackBindingFactory(1), FeedbackBindingFactory.INSTANCE)
    val animatorListener = MultiAnimatorListener(this, 0)
    var exitJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        this.animationRes = arguments.getInt("arg_animation")
        // Title and message default to 0 when absent. A message of 0 leaves the message view with
        // null text, while the title is always resolved with getString.
        this.titleRes = arguments.getInt("arg_title", 0)
        this.messageRes = arguments.getInt("arg_message", 0)
        // Style 0 is DialogFragment.STYLE_NORMAL.
        setStyle(0, 2132017861)
    }

    override fun onDestroyView() {
        // Cancelling the job and removing the listener before super runs means a later animation
        // end can no longer launch a new exit job once the view is gone.
        exitJob?.cancel(null)
        binding.animationView.removeAnimatorListener(animatorListener)
        binding.animationView.clearAnimation()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding.animationView.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            animationView.enableMergePathsForKitKatAndAbove(true)
            animationView.setAnimation(this@FeedbackBottomSheet.animationRes)
            animationView.addAnimatorListener(this@FeedbackBottomSheet.animatorListener)
            titleView.setText(getString(this@FeedbackBottomSheet.titleRes))
            messageView.setText(
                if (this@FeedbackBottomSheet.messageRes != 0)
                    getString(this@FeedbackBottomSheet.messageRes)
                else
                    null
            )
        }
    }

    companion object
}
