/*
 * Inflates and binds the feedback sheet's layout so callers get its animation and two texts as
 * fields. inflate never lets the inflater attach the view. It adds the root to the parent itself
 * when asked, then hands the root to bind, which looks up the three ids in turn.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import it.mivenia.android.R;

/**
 * Binding of bottom_sheet_feedback: the animation, the message and the title of a feedback sheet.
 */
public final class FeedbackBottomSheetBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LottieAnimationView animationView;
    public final TextView messageView;
    public final TextView titleView;

    public FeedbackBottomSheetBinding(FrameLayout rootView, LottieAnimationView animationView,
                                      TextView messageView, TextView titleView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    /**
     * Narrowed to FrameLayout, the type that bind casts the root to.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FeedbackBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params from the parent
        // without adding the view to it.
        View root = inflater.inflate(R.layout.bottom_sheet_feedback, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an inflated sheet; a missing one throws a NullPointerException naming it.
     */
    public static FeedbackBottomSheetBinding bind(View rootView) {
        int id = R.id.animation_view;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = R.id.tv_feedback_message;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView != null) {
                id = R.id.tv_feedback_title;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    // The FrameLayout cast comes only after all three lookups succeed, so a root
                    // of another type fails at this point with ClassCastException.
                    return new FeedbackBottomSheetBinding((FrameLayout) rootView, animationView, messageView, titleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
