package ui.scroll;

import analytics.client.AwaitKt;
import gestures.Orientation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import layout.Measurable;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;
import maps.MapDefaults;
import node.IntrinsicScope;
import node.MeasureNode;
import snapshots.Snapshot;
import snapshots.SnapshotScopes;
import unit.Constraints;

/**
 * Measures scrollable content. The child is unbounded along the scroll axis, and the overflow past
 * the layout size becomes the scroll range.
 */
public final class ScrollSizeModifier extends androidx.compose.ui.a_2 implements MeasureNode {
    public LocalityViewModel scrollState;
    public boolean reverse;
    public boolean vertical;

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int height) {
        // Along the scroll axis the child has unlimited room, so the cross-size query gets
        // Integer.MAX_VALUE instead of the given height.
        if (this.vertical) {
            return measurable.minIntrinsicWidth(Integer.MAX_VALUE);
        }
        return measurable.minIntrinsicWidth(height);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int height) {
        if (this.vertical) {
            return measurable.maxIntrinsicWidth(Integer.MAX_VALUE);
        }
        return measurable.maxIntrinsicWidth(height);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int width) {
        if (this.vertical) {
            return measurable.minIntrinsicHeight(width);
        }
        return measurable.minIntrinsicHeight(Integer.MAX_VALUE);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int width) {
        if (this.vertical) {
            return measurable.maxIntrinsicHeight(width);
        }
        return measurable.maxIntrinsicHeight(Integer.MAX_VALUE);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        AwaitKt.checkScrollConstraints(constraints, this.vertical ? Orientation.Vertical : Orientation.Horizontal);
        int constraintHeight = this.vertical ? Integer.MAX_VALUE : Constraints.maxHeight(constraints);
        // The child keeps the incoming max on the cross axis, gets unbounded size on the scroll
        // axis, and both minimums are reset to 0.
        Placeable placeable = measurable.measure(Constraints.copy(constraints, 0, this.vertical ? Constraints.maxWidth(constraints) : Integer.MAX_VALUE, 0, constraintHeight, 5));
        // Layout is capped at the incoming max, and the overflow is the scroll range. Example:
        // child height 1500 with max height 600 gives a range of 900.
        int layoutWidth = Math.min(Constraints.maxWidth(constraints), placeable.width);
        int layoutHeight = Math.min(Constraints.maxHeight(constraints), placeable.height);
        int scrollRange = placeable.height - layoutHeight;
        int horizontalRange = placeable.width - layoutWidth;
        if (!this.vertical) {
            scrollRange = horizontalRange;
        }
        this.scrollState.maxValue.setIntValue(scrollRange);
        // Clamp the current value inside a separate snapshot scope.
        Snapshot snapshot = SnapshotScopes.current();
        Function1 readObserver = snapshot != null ? snapshot.getReadObserver() : null;
        Snapshot previous = SnapshotScopes.makeCurrent(snapshot);
        try {
            if (this.scrollState.value.getIntValue() > scrollRange) {
                this.scrollState.value.setIntValue(scrollRange);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            SnapshotScopes.restoreCurrent(snapshot, previous, readObserver);
        }
        // The viewport is the laid-out size along the scroll axis.
        this.scrollState.viewportSize.setIntValue(this.vertical ? layoutHeight : layoutWidth);
        return measureScope.layout(layoutWidth, layoutHeight, MapDefaults.EMPTY, new ScrollPlacementBlock(this, scrollRange, 0, placeable));
    }
}
