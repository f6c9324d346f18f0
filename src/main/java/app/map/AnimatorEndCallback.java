/*
 * Adapts an Animator's listener events to a single no-argument function. Cancel, repeat and start
 * do nothing for every kind, and only the end of the animation runs onEnd. The kind value decides
 * whether a null onEnd is tolerated.
 */
package app.map;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimatorEndCallback implements Animator.AnimatorListener {
    public final int kind;
    public final Function0 onEnd;

    public AnimatorEndCallback(int i, Function0 onEnd) {
        this.kind = i;
        this.onEnd = onEnd;
    }

    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Kind 0 allows a null onEnd, and then the end event is simply ignored.
            case 0:
                Function0 function0 = this.onEnd;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            // Any kind other than 0 requires a non-null onEnd, since it is invoked here without a
            // check.
            default:
                this.onEnd.invoke();
                return;
        }
    }
}
