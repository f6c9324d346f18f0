package androidx.appcompat.widget;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Stands for what AppCompat's action bar views keep to their own package (their running visibility
 * animation, and the View's own setVisibility behind theirs), for a listener of that animation that
 * lives outside the package.
 */
public final class ActionBarVisibility {

    private ActionBarVisibility() {
    }

    /** Forgets the bar's visibility animation once it has ended. */
    public static void endAnimation(ActionBarContextView bar) {
        bar.mVisibilityAnim = null;
    }

    /**
     * Gives the bar {@code visibility} as the View itself does: the bar's own setVisibility would
     * first cancel its running animation, which is left running here.
     */
    public static void setViewVisibility(ActionBarContextView bar, int visibility) {
        ViewPropertyAnimatorCompat running = bar.mVisibilityAnim;
        bar.mVisibilityAnim = null;
        bar.setVisibility(visibility);
        bar.mVisibilityAnim = running;
    }
}
