/*
 * Draw modifier that renders Android edge-effect overscroll for a Compose overscroll effect. On
 * each draw it passes the size to the effect and draws the content. Then, for each edge whose
 * effect is animating, it rotates and shifts the native canvas so that an EdgeEffect, which draws
 * along the top, lands on that side, inset by the configured draw padding. The effect's updateSize
 * and its edge wrapper are private to the library and are reached by name through PrivateCalls. If
 * any drawn edge still wants frames, the effect is invalidated so another draw follows.
 */
package ui.scroll;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;
import androidx.compose.foundation.OverscrollConfiguration;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.draw.DrawModifier;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorValueInfo;
import app.util2.CommonUtils;
import drawscope.DrawScope;
import geometry.OffsetKt;
import geometry.SizeKt;
import kotlin.math.MathKt;
import padding.ContentPadding;
import reflectaccess.PrivateCalls;

public final class StretchOverscrollNode extends InspectorValueInfo implements DrawModifier {
    /** The overscroll effect's EdgeEffectWrapper, which the library keeps private to its file. */
    public final Object edgeEffects;
    public final AndroidEdgeEffectOverscrollEffect state;
    /**
     * Supplies the draw padding that moves each edge inward.
     */
    public final OverscrollConfiguration size;

    public StretchOverscrollNode(AndroidEdgeEffectOverscrollEffect overscrollState, Object expandableAdapter, OverscrollConfiguration headerViewHolder) {
        super(InspectableValueKt.getNoInspectorInfo());
        this.state = overscrollState;
        this.edgeEffects = expandableAdapter;
        this.size = headerViewHolder;
    }

    /**
     * Rotates the canvas about its origin, then translates by offset in the rotated frame and
     * draws the effect. Restoring to the saved count leaves the next edge an unrotated canvas.
     * Returns EdgeEffect.draw's result, which is true while the effect needs more frames.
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
    public final void draw(ContentDrawScope scope) {
        Canvas canvas;
        long drawSize = DrawScope.getSize(scope);
        // The size is passed on every draw, before the empty check, so the effect always holds the
        // latest size.
        PrivateCalls.invoke(this.state, "updateSize", drawSize);
        // A zero-area size skips every edge but still draws the content.
        if (SizeKt.isEmpty(drawSize)) {
            scope.drawContent();
            return;
        }
        scope.drawContent();
        // Reading the redraw signal inside draw makes a change of that value trigger a redraw.
        this.state.getRedrawSignal$foundation_release().getValue();
        canvas = AndroidCanvas_androidKt.getNativeCanvas(scope.getDrawContext().getCanvas());
        PaddingValues padding = this.size.getDrawPadding();
        boolean needsInvalidate = false;
        if ((Boolean) PrivateCalls.invoke(this.edgeEffects, "isLeftAnimating")) {
            // A 270-degree rotation maps the rotated x axis onto upward. Translating by minus the
            // height puts the effect's start at the bottom-left corner, so it runs up the left
            // edge, pushed right by the left padding.
            needsInvalidate = drawEdge(270.0f, CommonUtils.packFloats(-SizeKt.getHeight(drawSize), ContentPadding.calculateLeft(scope, padding, scope.getLayoutDirection())), (EdgeEffect) PrivateCalls.invoke(this.edgeEffects, "getOrCreateLeftEffect"), canvas);
        }
        if ((Boolean) PrivateCalls.invoke(this.edgeEffects, "isTopAnimating")) {
            // With no rotation the effect sits on the top edge, lowered by the top padding.
            // drawEdge comes before the ||, so it runs even when an earlier edge already set the
            // flag.
            needsInvalidate = drawEdge(0.0f, CommonUtils.packFloats(0.0f, ContentPadding.calculateTop(scope, padding)), (EdgeEffect) PrivateCalls.invoke(this.edgeEffects, "getOrCreateTopEffect"), canvas) || needsInvalidate;
        }
        if ((Boolean) PrivateCalls.invoke(this.edgeEffects, "isRightAnimating")) {
            // A 90-degree rotation runs the effect down the right side. The offset of right
            // padding minus the rounded width places its start at the top-right corner, moved left
            // by that padding.
            if (drawEdge(90.0f, CommonUtils.packFloats(0.0f, ContentPadding.calculateRight(scope, padding, scope.getLayoutDirection()) + ((float) (-MathKt.roundToInt(SizeKt.getWidth(drawSize))))), (EdgeEffect) PrivateCalls.invoke(this.edgeEffects, "getOrCreateRightEffect"), canvas) || needsInvalidate) {
                needsInvalidate = true;
            } else {
                needsInvalidate = false;
            }
        }
        if ((Boolean) PrivateCalls.invoke(this.edgeEffects, "isBottomAnimating")) {
            // A 180-degree rotation runs the effect leftward along the bottom. The offset starts
            // it at the bottom-right corner, raised by the bottom padding.
            if (drawEdge(180.0f, CommonUtils.packFloats(-SizeKt.getWidth(drawSize), (-SizeKt.getHeight(drawSize)) + ContentPadding.calculateBottom(scope, padding)), (EdgeEffect) PrivateCalls.invoke(this.edgeEffects, "getOrCreateBottomEffect"), canvas) || needsInvalidate) {
                needsInvalidate = true;
            } else {
                needsInvalidate = false;
            }
        }
        // True if any edge drawn in this pass still animates; invalidating requests the next
        // frame.
        if (needsInvalidate) {
            this.state.invalidateOverscroll$foundation_release();
        }
    }
}
