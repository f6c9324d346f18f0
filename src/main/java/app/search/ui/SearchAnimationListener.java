/*
 * Animation listener that, when the animation ends, turns off the rounded corners of the toolbar
 * search view and then runs the end callback. Start and repeat events do nothing.
 */
package app.search.ui;

import android.view.animation.Animation;

import it.mivenia.android.widget.ToolbarSearchView;

import kotlin.jvm.functions.Function0;

public final class SearchAnimationListener implements Animation.AnimationListener {
    public final Function0 onEnd;
    public final ToolbarSearchView view;

    public SearchAnimationListener(ToolbarSearchView toolbarSearchView, Function0 function0) {
        this.view = toolbarSearchView;
        this.onEnd = function0;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        ToolbarSearchView.Companion companion = ToolbarSearchView.Companion;
        // The corners change before the callback runs, so the callback already sees the square
        // toolbar.
        this.view.setToolbarCornerRounded(false);
        this.onEnd.invoke();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
