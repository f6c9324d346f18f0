package ui.scroll;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import bounds.MapObjectBounds;
import draw.DrawModifier;
import app.drawing2.CanvasDrawScope;
import geometry.OffsetKt;
import geometry.SizeKt;
import graphics.CanvasUtils;
import kotlin.math.MathKt;
import node.NodeDrawScope;
import padding.ContentPadding;
import platform.InspectableValue;
import platform.InspectorDefaults;

public final class StretchOverscrollNode extends InspectableValue implements DrawModifier {
    public final ExpandableAdapter edgeEffects;
    public final OverscrollState state;
    public final HeaderViewHolder size;

    public StretchOverscrollNode(OverscrollState overscrollState, ExpandableAdapter expandableAdapter, HeaderViewHolder headerViewHolder) {
        super(InspectorDefaults.NO_INFO, 0);
        this.state = overscrollState;
        this.edgeEffects = expandableAdapter;
        this.size = headerViewHolder;
    }

    /**
     * Rotates and translates the canvas, draws the effect, then restores to the saved count so
     * later drawing is not rotated. Returns true while the effect still needs frames.
     */
    public static boolean drawEdge(float rotation, long offset, EdgeEffect edgeEffect, Canvas canvas) {
        int save = canvas.save();
        canvas.rotate(rotation);
        canvas.translate(OffsetKt.getX(offset), OffsetKt.getY(offset));
        boolean draw = edgeEffect.draw(canvas);
        canvas.restoreToCount(save);
        return draw;
    }

    @Override
    public final void draw(NodeDrawScope scope) {
        Canvas canvas;
        CanvasDrawScope canvasDrawScope = scope.canvasScope;
        // Size is passed on before the empty check, so state follows the canvas even when nothing
        // is drawn.
        this.state.updateSize(canvasDrawScope.getSize());
        // On an empty canvas only the content is drawn, with no edge effects.
        if (SizeKt.isEmpty(canvasDrawScope.getSize())) {
            scope.drawContent();
            return;
        }
        scope.drawContent();
        this.state.redrawSignal.getValue();
        canvas = CanvasUtils.nativeCanvas(canvasDrawScope.drawContext.getCanvas());
        ContentPadding padding = this.size.padding;
        boolean needsInvalidate = false;
        // Each edge is rotated onto the top edge (left 270, right 90, bottom 180 degrees). The
        // offset then moves it back to its own side, shifted by the padding.
        if (ExpandableAdapter.isActive(this.edgeEffects.leftEffect)) {
            needsInvalidate = drawEdge(270.0f, MapObjectBounds.pack(-SizeKt.getHeight(canvasDrawScope.getSize()), scope.toPx(padding.calculateLeft(scope.getLayoutDirection()))), this.edgeEffects.getLeftEffect(), canvas);
        }
        if (ExpandableAdapter.isActive(this.edgeEffects.topEffect)) {
            needsInvalidate = drawEdge(0.0f, MapObjectBounds.pack(0.0f, scope.toPx(padding.calculateTop())), this.edgeEffects.getTopEffect(), canvas) || needsInvalidate;
        }
        if (ExpandableAdapter.isActive(this.edgeEffects.rightEffect)) {
            if (drawEdge(90.0f, MapObjectBounds.pack(0.0f, scope.toPx(padding.calculateRight(scope.getLayoutDirection())) + ((float) (-MathKt.roundToInt(SizeKt.getWidth(canvasDrawScope.getSize()))))), this.edgeEffects.getRightEffect(), canvas) || needsInvalidate) {
                needsInvalidate = true;
            } else {
                needsInvalidate = false;
            }
        }
        if (ExpandableAdapter.isActive(this.edgeEffects.bottomEffect)) {
            if (drawEdge(180.0f, MapObjectBounds.pack(-SizeKt.getWidth(canvasDrawScope.getSize()), (-SizeKt.getHeight(canvasDrawScope.getSize())) + scope.toPx(padding.calculateBottom())), this.edgeEffects.getBottomEffect(), canvas) || needsInvalidate) {
                needsInvalidate = true;
            } else {
                needsInvalidate = false;
            }
        }
        // Invalidates while any effect still animates, so the next frame is requested.
        if (needsInvalidate) {
            this.state.invalidate();
        }
    }
}
