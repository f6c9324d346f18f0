package R

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.util.lerp
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * A [MapViewState] that keeps one [RippleState] per interaction and draws the
 * ripples itself.
 */
class RippleNode(
    context: androidx.compose.foundation.interaction.InteractionSource,
    isDrawn: Boolean,
    avatarSize: Float,
    fillColor: Q.M_2,
    drawing: Q.N_2,
) : MapViewState(context, isDrawn, avatarSize, fillColor, drawing) {

    val ripples = x.E_2<PressInteraction.Press, RippleState>()

    /** Asks the ripple of the given interaction, if any, to finish. */
    override fun removeRipple(interaction: PressInteraction.Press) {
        // An interaction without a ripple is ignored.
        val state = ripples.b(interaction) ?: return
        // y0 reads this flag to choose full alpha while the fade-in hasn't finished.
        state.finishRequested.value = true
        state.finishSignal.b0(Unit)
    }

    override fun q0() {
        ripples.c()
    }

    /**
     * Asks every running ripple to finish, then starts a ripple for the
     * interaction and removes it once its animation ends.
     */
    override fun addRipple(
        interaction: PressInteraction.Press,
        targetLayoutDirection: Long,
        radius: Float,
    ) {
        // Only the newest ripple keeps running; every earlier one is asked to finish.
        ripples.forEach { _, state ->
            state.finishRequested.value = true
            state.finishSignal.b0(Unit)
        }

        // A null origin is filled in from the draw scope on the first draw.
        val origin = if (isDrawn) k0.c_2(interaction.pressPosition) else null
        val state = RippleState(origin, radius, isDrawn)
        // Stored before the launch, so the release can remove it by the same interaction key.
        ripples.j(interaction, state)
        l0().launch {
            RippleReleaseLambda(state, this@RippleNode, interaction)(this)
        }

        invalidateDraw()
    }

    /** Draws every active ripple, unless the pressed alpha is zero. */
    override fun y0(draw: ContentDrawScope) {
        val pressedAlpha = rippleAlpha().pressedAlpha
        // Nothing is drawn at zero pressed alpha, yet the states still run and are removed.
        if (pressedAlpha == 0.0f) return
        ripples.forEach { _, state ->
            val baseColor = l0.s_2.b(pressedAlpha, color.a())
            val scope = draw

            if (state.startRadius == null) {
                val size = scope.b()
                // Set once to 30% of the larger of the two size values, e.g. 200 and 100 give 60.
                state.startRadius = max(k0.f_2.d(size), k0.f_2.b(size)) * 0.3f
            }
            if (state.origin == null) {
                state.origin = k0.c_2(scope.b0())
            }
            // Set once to half of each size value, e.g. 200 and 100 give 100 and 50.
            if (state.targetCenter == null) {
                state.targetCenter = k0.c_2(
                    Offset(k0.f_2.d(scope.b()) / 2.0f, k0.f_2.b(scope.b()) / 2.0f),
                )
            }

            // If finishing was requested before fade-in ended, full alpha replaces the animated
            // value.
            val alpha = if (state.finishRequested.value && !state.finishedFadingIn.value) {
                1.0f
            } else {
                state.animatedAlpha.d()
            }

            val radius = lerp(state.startRadius!!, state.targetRadius, state.animatedRadiusPercent.d())
            val centerPercent = state.animatedCenterPercent
            val centerX = lerp(
                k0.c_2.e(state.origin!!.a),
                k0.c_2.e(state.targetCenter!!.a),
                centerPercent.d(),
            )
            val center = Offset(
                centerX,
                lerp(k0.c_2.f(state.origin!!.a), k0.c_2.f(state.targetCenter!!.a), centerPercent.d()),
            )
            val drawColor = l0.s_2.b(l0.s_2.d(baseColor) * alpha, baseColor)

            if (state.isDrawn) {
                // Clip the circle to the node's bounds.
                val width = k0.f_2.d(scope.b())
                val height = k0.f_2.b(scope.b())
                val drawContext = scope.b
                // previousSize is put back after drawing so later draws see the size from before
                // the clip.
                val previousSize = drawContext.v()
                drawContext.l().d()
                ((drawContext.a as x3.b_2).b as qd.a_2).l().k(0.0f, 0.0f, width, height, 1)
                n0.d_2.p(radius, 120, drawColor, center, draw)
                drawContext.l().r()
                drawContext.D(previousSize)
            } else {
                n0.d_2.p(radius, 120, drawColor, center, draw)
            }
        }
    }
}
