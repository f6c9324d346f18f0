package R

import android.view.View
import kotlin.math.roundToInt

/**
 * A [MapViewState] that draws its ripple through a [RippleInstance] handed out
 * by a [RippleManager], which is created on the first ripple.
 */
class HostRippleNode(
    context: F.i_2,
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

    override fun removeRipple(interaction: F.k_2) {
        // Without a current instance this does nothing.
        ripple?.removeRipple()
    }

    override fun resetRippleHost() {
        ripple = null
        C0.g_2.j(this)
    }

    override fun addRipple(
        interaction: F.k_2,
        targetLayoutDirection: Long,
        radius: Float,
    ) {
        // Created on the first ripple from this node's view and kept in ripples for every later
        // one.
        val manager = ripples
            ?: createRippleManager(
                findRippleParent(
                    C0.g_2.f(
                        this,
                        D0.b0_2.f,
                    ) as View,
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
        ) { C0.g_2.j(this) }
        // Kept so y0 keeps drawing through this instance until resetRippleHost clears it.
        ripple = instance
        C0.g_2.j(this)
    }

    override fun y0(draw: C0.L_2) {
        val canvas = draw.a.b.l()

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
