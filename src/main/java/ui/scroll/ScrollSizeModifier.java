/*
 * Layout node for a scrollable container. It measures its child with no bound along the scroll
 * axis and sizes itself to the child, clamped to the incoming maximums. It then writes the
 * overflow into the ScrollState as the maximum scroll value and the visible size as the viewport.
 * Those writes go to ScrollState's private state holders by field name through PrivateCalls, so
 * the names must match the library's fields. vertical picks the scroll axis. Placement is left to
 * ScrollPlacementBlock, which receives this node, the range and the measured child.
 */
package ui.scroll;

import analytics.client.AwaitKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import node.MeasureNode;
import reflectaccess.PrivateCalls;
import unit.Constraints;

public final class ScrollSizeModifier extends androidx.compose.ui.a_2 implements MeasureNode {
    public ScrollState scrollState;
    public boolean reverse;
    public boolean vertical;

    /**
     * For vertical scrolling the child's height is not limited by the viewport, so width queries
     * pass Integer.MAX_VALUE instead of the given height. Horizontal scrolling passes the height
     * through.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        if (this.vertical) {
            return measurable.minIntrinsicWidth(Integer.MAX_VALUE);
        }
        return measurable.minIntrinsicWidth(height);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        if (this.vertical) {
            return measurable.maxIntrinsicWidth(Integer.MAX_VALUE);
        }
        return measurable.maxIntrinsicWidth(height);
    }

    /**
     * The mirror case: vertical scrolling passes the width through. Horizontal scrolling lifts it
     * to Integer.MAX_VALUE, because the content can be wider than the viewport.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        if (this.vertical) {
            return measurable.minIntrinsicHeight(width);
        }
        return measurable.minIntrinsicHeight(Integer.MAX_VALUE);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        if (this.vertical) {
            return measurable.maxIntrinsicHeight(width);
        }
        return measurable.maxIntrinsicHeight(Integer.MAX_VALUE);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        AwaitKt.checkScrollConstraints(constraints, this.vertical ? Orientation.Vertical : Orientation.Horizontal);
        // Only the scroll axis loses its bound. Vertically the height is freed here; horizontally
        // the incoming max height is kept and the width is freed in the copy below.
        int constraintHeight = this.vertical ? Integer.MAX_VALUE : Constraints.maxHeight(constraints);
        // The child keeps the incoming max on the cross axis and gets unbounded size on the scroll
        // axis; both minimums are kept (the copy's defaults mask 5 leaves them as they came).
        Placeable placeable = MeasureNode.measure(measurable, Constraints.copy(constraints, 0, this.vertical ? Constraints.maxWidth(constraints) : Integer.MAX_VALUE, 0, constraintHeight, 5));
        // The node is never bigger than the incoming maximum. For example, a max height of 800 and
        // a child 2000 tall give layoutHeight 800.
        int layoutWidth = Math.min(Constraints.maxWidth(constraints), placeable.getWidth());
        int layoutHeight = Math.min(Constraints.maxHeight(constraints), placeable.getHeight());
        // Overflow is the child size minus the visible size: 2000 - 800 = 1200 in the example. It
        // is 0 when the child fits, and never negative, because the layout size is at most the
        // child's size.
        int scrollRange = placeable.getHeight() - layoutHeight;
        int horizontalRange = placeable.getWidth() - layoutWidth;
        // Only the range along the scroll axis is kept.
        if (!this.vertical) {
            scrollRange = horizontalRange;
        }
        // The ScrollState's maximum now matches this layout's overflow.
        PrivateCalls.<MutableIntState>field(this.scrollState, "_maxValueState").setIntValue(scrollRange);
        // Clamp the current value inside a separate snapshot scope.
        Snapshot snapshot = Snapshot.Companion.getCurrentThreadSnapshot();
        Function1 readObserver = snapshot != null ? snapshot.getReadObserver() : null;
        // Reads made while the snapshot is non-observable do not register this measure pass as
        // depending on the scroll value. The finally block restores the previous snapshot and read
        // observer even if a write throws.
        Snapshot previous = Snapshot.Companion.makeCurrentNonObservable(snapshot);
        try {
            // If the content shrank, the current offset can pass the new end. For example, a value
            // of 1500 with a range of 1200 is pulled back to 1200.
            if (PrivateCalls.<MutableIntState>field(this.scrollState, "value$delegate").getIntValue() > scrollRange) {
                PrivateCalls.<MutableIntState>field(this.scrollState, "value$delegate").setIntValue(scrollRange);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            Snapshot.Companion.restoreNonObservable(snapshot, previous, readObserver);
        }
        // The viewport is the visible size along the scroll axis: layoutHeight when vertical,
        // layoutWidth otherwise.
        PrivateCalls.<MutableIntState>field(this.scrollState, "viewportSize$delegate").setIntValue(this.vertical ? layoutHeight : layoutWidth);
        // No alignment lines are reported. The child is placed by ScrollPlacementBlock.
        return measureScope.layout(layoutWidth, layoutHeight, Collections.emptyMap(), new ScrollPlacementBlock(this, scrollRange, placeable));
    }
}
