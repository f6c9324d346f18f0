/*
 * Static one-line wrappers, each forwarding to a single platform text, input method or activity
 * call. This keeps those calls together in one class; one method has an empty body.
 */
package app.search.ui;

import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.view.inputmethod.CursorAnchorInfo;

import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity;
import android.text.TextPaint;

public abstract class ViewApiCompat {
    public static GraphemeClusterSegmentFinder createSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder asSegmentFinder(Object obj) {
        // This is an unchecked cast, so an argument that is not a SegmentFinder throws
        // ClassCastException.
        return (SegmentFinder) obj;
    }

    public static void noOp() {
    }

    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void overrideActivityTransition(CallAgencyActivity callAgencyActivity) {
        // Passes override type 1 with enter and exit animation resources of 0.
        callAgencyActivity.overrideActivityTransition(1, 0, 0);
    }
}
