/*
 * Draws press ripples itself instead of through a host view. Each press gets a RippleAnimation
 * stored in ripples. A coroutine runs that animation and removes the entry when it ends. addRipple
 * first asks all running ripples to finish, and removeRipple asks a single one. drawRipples reads
 * each animation's private fields by name, fills in missing start radius, origin and target center
 * from the draw size on the first frame, and draws one circle per ripple, clipped when bounded.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PROPERTY_TYPE")

package R

import androidx.collection.MutableScatterMap
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import kotlin.math.max
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import reflectaccess.PrivateCalls

/**
 * A [androidx.compose.material.ripple.RippleNode] that keeps one [RippleAnimation] per interaction and draws the
 * ripples itself.
 */
class RippleNode(
    context: androidx.compose.foundation.interaction.InteractionSource,
    isDrawn: Boolean,
    avatarSize: Float,
    fillColor: Q.M_2,
    drawing: Q.N_2,
) : androidx.compose.material.ripple.RippleNode(context, isDrawn, Dp(avatarSize), fillColor, drawing) {

    /**
     * Keyed by the Press instance; entries leave through RippleReleaseLambda's finally block or
     * all at once in onDetach.
     */
    val ripples = MutableScatterMap<PressInteraction.Press, RippleAnimation>()

    /** Asks the ripple of the given interaction, if any, to finish. */
    override fun removeRipple(interaction: PressInteraction.Press) {
        // Presses with no entry, such as ones whose animation already ended, are ignored.
        val state = ripples[interaction] ?: return
        // drawRipples reads this flag to choose full alpha while the fade-in hasn't finished.
        PrivateCalls.field<MutableState<Boolean>>(state, "finishRequested\$delegate").value = true
        // Completing the deferred lets the animation continue past its wait; completing it again
        // has no effect.
        PrivateCalls.field<CompletableDeferred<Unit>>(state, "finishSignalDeferred").complete(Unit)
    }

    override fun onDetach() {
        // The node's coroutineScope is cancelled on detach, so each RippleReleaseLambda's finally
        // then removes from an already empty map.
        ripples.clear()
    }

    /**
     * Asks every running ripple to finish, then starts a ripple for the
     * interaction and removes it once its animation ends.
     */
    override fun addRipple(
        interaction: PressInteraction.Press,
        targetLayoutDirection: Size,
        radius: Float,
    ) {
        // A second press makes every earlier ripple fade out while the new one grows.
        ripples.forEach { _, state ->
            PrivateCalls.field<MutableState<Boolean>>(state, "finishRequested\$delegate").value = true
            PrivateCalls.field<CompletableDeferred<Unit>>(state, "finishSignalDeferred").complete(Unit)
        }

        // A null origin is replaced by the center in drawRipples, so unbounded ripples start from
        // the middle.
        val origin = if (bounded) interaction.pressPosition else null
        val state = RippleAnimation(origin, radius, bounded)
        ripples[interaction] = state
        // RippleReleaseLambda removes the entry and redraws whether the animation ends or is
        // cancelled.
        coroutineScope.launch {
            RippleReleaseLambda(state, this@RippleNode, interaction)(this)
        }

        invalidateDraw()
    }

    /** Draws every active ripple, unless the pressed alpha is zero. */
    override fun DrawScope.drawRipples() {
        val pressedAlpha = rippleAlpha().pressedAlpha
        // With zero pressed alpha every circle would be invisible, so drawing is skipped while the
        // animations keep running.
        if (pressedAlpha == 0.0f) return
        ripples.forEach { _, state ->
            val baseColor = rippleColor.copy(alpha = pressedAlpha)
            val scope = this

            if (PrivateCalls.field<Float?>(state, "startRadius") == null) {
                val size = scope.size
                // Set once, on the first frame: if k0.f_2.d and k0.f_2.b give 200 and 100, the
                // start radius is max(200, 100) * 0.3 = 60.
                PrivateCalls.setField(state, "startRadius", max(k0.f_2.d(size), k0.f_2.b(size)) * 0.3f)
            }
            if (PrivateCalls.field<Offset?>(state, "origin") == null) {
                PrivateCalls.setField(state, "origin", scope.center)
            }
            // With the same values 200 and 100, the target center is (100, 50).
            if (PrivateCalls.field<Offset?>(state, "targetCenter") == null) {
                PrivateCalls.setField(
                    state, "targetCenter", Offset(k0.f_2.d(scope.size) / 2.0f, k0.f_2.b(scope.size) / 2.0f),
                )
            }

            // While a finish is requested but the fade-in isn't done, alpha 1 is used instead of
            // the partly animated animatedAlpha.
            val alpha = if (PrivateCalls.field<MutableState<Boolean>>(state, "finishRequested\$delegate").value && !PrivateCalls.field<MutableState<Boolean>>(state, "finishedFadingIn\$delegate").value) {
                1.0f
            } else {
                PrivateCalls.field<Animatable<Float, *>>(state, "animatedAlpha").value
            }

            // Grows from startRadius toward radius: start 60, radius 150 and percent 0.5 give 105.
            // The null assertion holds because startRadius was set above.
            val radius = lerp(PrivateCalls.field<Float?>(state, "startRadius")!!, PrivateCalls.field<Float>(state, "radius"), PrivateCalls.field<Animatable<Float, *>>(state, "animatedRadiusPercent").value)
            val centerPercent = PrivateCalls.field<Animatable<Float, *>>(state, "animatedCenterPercent")
            // Each axis moves from origin to targetCenter by the same percent: an origin x of 20,
            // a target x of 100 and percent 0.25 give 40.
            val centerX = lerp(
                PrivateCalls.field<Offset?>(state, "origin")!!.x,
                PrivateCalls.field<Offset?>(state, "targetCenter")!!.x,
                centerPercent.value,
            )
            val center = Offset(
                centerX,
                lerp(PrivateCalls.field<Offset?>(state, "origin")!!.y, PrivateCalls.field<Offset?>(state, "targetCenter")!!.y, centerPercent.value),
            )
            // Pressed alpha 0.1 times animation alpha 0.5 draws at 0.05.
            val drawColor = baseColor.copy(alpha = baseColor.alpha * alpha)

            if (PrivateCalls.field<Boolean>(state, "bounded")) {
                // Clip the circle to the node's bounds.
                val width = k0.f_2.d(scope.size)
                val height = k0.f_2.b(scope.size)
                val drawContext = scope.drawContext
                val previousSize = drawContext.size
                // Saving before clipping and restoring after keeps the clip from reaching later
                // ripples or other drawing.
                drawContext.canvas.save()
                drawContext.transform.clipRect(0.0f, 0.0f, width, height, ClipOp.Intersect)
                scope.drawCircle(drawColor, radius, center)
                drawContext.canvas.restore()
                // Puts back the draw size read before clipping.
                drawContext.size = previousSize
            } else {
                scope.drawCircle(drawColor, radius, center)
            }
        }
    }
}
