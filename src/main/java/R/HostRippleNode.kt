package R

import android.view.View
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

/**
 * A [MapViewState] that draws its ripple through a [RippleInstance] handed out
 * by a [RippleManager], which is created on the first ripple.
 */
class HostRippleNode(
    context: androidx.compose.foundation.interaction.InteractionSource,
    isDrawn: Boolean,
    avatarSize: Float,
    fillColor: Q.M_2,
    drawing: Q.N_2,
) : MapViewState(context, isDrawn, avatarSize, fillColor, drawing), RippleHostOwner {

    /** Hands out the [RippleInstance] used by this node. */
    var ripples: RippleManager? = null

    /** The instance currently drawing this node's ripple. */
    var ripple: RippleInstance? = null

    override fun q0() {
        // Nothing to give back until a first ripple has created the manager.
        val manager = ripples ?: return

        resetRippleHost()
        // Give the instance assigned to this node back to the manager.
        val assignments = manager.assignments
        val released = assignments.ownerToInstance[this]
        if (released != null) {
            released.disposeRipple()
            val assigned = assignments.ownerToInstance[this]
            if (assigned != null) {
                // Drops the reverse mapping so the instance no longer points to this node.
                assignments.instanceToOwner.remove(assigned)
            }
            assignments.ownerToInstance.remove(this)
            // Returned to availableInstances only after both mappings for this node are cleared.
            manager.availableInstances.add(released)
        }
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        // Without a current instance this does nothing.
        ripple?.removeRipple()
    }

    override fun resetRippleHost() {
        ripple = null
        invalidateDraw()
    }

    override fun addRipple(
        interaction: PressInteraction.Press,
        targetLayoutDirection: Long,
        radius: Float,
    ) {
        // Created on the first ripple from this node's view and kept in ripples for every later
        // one.
        val manager = ripples
            ?: createRippleManager(
                findRippleParent(
                    currentValueOf(LocalView),
                ),
            ).also { created -> ripples = created }

        val instance = manager.instanceFor(this)
        // Rounded to the nearest Int, e.g. 12.4f gives 12 and 12.5f gives 13.
        val rippleRadius = radius.roundToInt()

        // The callback redraws this node whenever the instance invokes it.
        instance.addRipple(
            interaction,
            isDrawn,
            targetLayoutDirection,
            rippleRadius,
            color.a(),
            rippleAlpha().pressedAlpha,
        ) { invalidateDraw() }
        // Kept so y0 keeps drawing through this instance until resetRippleHost clears it.
        ripple = instance
        invalidateDraw()
    }

    override fun y0(draw: ContentDrawScope) {
        val canvas = draw.drawContext.canvas

        // Size, color and alpha are passed on every draw, so changes since addRipple still reach
        // the instance.
        ripple?.let { instance ->
            instance.updateProperties(
                rippleSize,
                color.a(),
                rippleAlpha().pressedAlpha,
            )
            instance.draw(l0.d_2.a(canvas))
        }
    }
}
