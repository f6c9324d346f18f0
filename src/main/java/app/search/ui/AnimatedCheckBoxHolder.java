/*
 * Pairs an animated check box with a Lottie view. When a composition arrives, it copies the
 * composition's frame range into the check box and moves the view to the frame that matches the
 * check box's current checked state.
 */
package app.search.ui;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import it.mivenia.android.widget.AnimatedCheckBoxButton;

public final class AnimatedCheckBoxHolder {
    public final AnimatedCheckBoxButton checkBox;
    public final LottieAnimationView animationView;

    public AnimatedCheckBoxHolder(AnimatedCheckBoxButton animatedCheckBoxButton, LottieAnimationView lottieAnimationView) {
        this.checkBox = animatedCheckBoxButton;
        this.animationView = lottieAnimationView;
    }

    public final void onLottieUpdate(LottieComposition frameRange) {
        int defaultFrame = AnimatedCheckBoxButton.defaultFrame;
        // The start frame is floored and the end frame is ceiled, so a range of 0.4 to 59.6
        // becomes 0 to 60.
        checkBox.uncheckedFrame = (int) (float) Math.floor(frameRange.getStartFrame());
        checkBox.checkedFrame = (int) (float) Math.ceil(frameRange.getEndFrame());
        // The frame is chosen only after both bounds are set, so the view shows the new range
        // rather than stale frames.
        int frame = (!checkBox.checked) ? checkBox.uncheckedFrame : checkBox.checkedFrame;
        animationView.setFrame(frame);
    }
}
