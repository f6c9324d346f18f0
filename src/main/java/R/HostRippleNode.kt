/*
 * Draws press ripples through a RippleHostView borrowed from a RippleContainer, which is found or
 * created next to the current View on the first press and kept in ripples. addRipple takes a host
 * view from the container, starts the ripple in it and stores it in ripple. drawRipples then
 * pushes size, color and alpha to that view on every frame and draws it onto the native canvas.
 * onResetRippleHostView drops the reference and redraws, and onDetach also edits the container's
 * private maps by field name so the view goes back to its unused list.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PROPERTY_TYPE")

package R

import android.view.View
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostKey
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import reflectaccess.PrivateCalls

/**
 * A [androidx.compose.material.ripple.RippleNode] that draws its ripple through a [RippleHostView] handed out
 * by a [RippleContainer], which is created on the first ripple.
 */
class HostRippleNode(
    context: androidx.compose.foundation.interaction.InteractionSource,
    isDrawn: Boolean,
    avatarSize: Float,
    fillColor: Q.M_2,
    drawing: Q.N_2,
) : androidx.compose.material.ripple.RippleNode(context, isDrawn, Dp(avatarSize), fillColor, drawing), RippleHostKey {

    /** Hands out the [RippleHostView] used by this node. */
    var ripples: RippleContainer? = null

    /** The instance currently drawing this node's ripple. */
    var ripple: RippleHostView? = null

    override fun onDetach() {
        // Without a container no host view was ever handed out, so there is nothing to give back.
        val manager = ripples ?: return

        // Clears ripple before the view is returned, so drawRipples stops drawing through it.
        onResetRippleHostView()
        // Give the instance assigned to this node back to the manager.
        val assignments = PrivateCalls.field<Any>(manager, "rippleHostMap")
        // A null lookup means no view is mapped to this node, and both maps and the unused list
        // stay untouched.
        val released = PrivateCalls.field<MutableMap<RippleHostKey, RippleHostView>>(assignments, "indicationToHostMap")[this]
        if (released != null) {
            released.disposeRipple()
            val assigned = PrivateCalls.field<MutableMap<RippleHostKey, RippleHostView>>(assignments, "indicationToHostMap")[this]
            if (assigned != null) {
                // Drops the reverse mapping, so the view no longer points back at this node.
                PrivateCalls.field<MutableMap<RippleHostView, RippleHostKey>>(assignments, "hostToIndicationMap").remove(assigned)
            }
            PrivateCalls.field<MutableMap<RippleHostKey, RippleHostView>>(assignments, "indicationToHostMap").remove(this)
            // Returned to unusedRippleHosts only after both mappings for this node are cleared.
            PrivateCalls.field<MutableList<RippleHostView>>(manager, "unusedRippleHosts").add(released)
        }
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        ripple?.removeRipple()
    }

    override fun onResetRippleHostView() {
        ripple = null
        invalidateDraw()
    }

    override fun addRipple(
        interaction: PressInteraction.Press,
        targetLayoutDirection: Size,
        radius: Float,
    ) {
        // Reuses the cached container; otherwise finds the nearest ViewGroup from LocalView,
        // creates and attaches a container there, and caches it for later presses.
        val manager = ripples
            ?: (PrivateCalls.invokeStatic(RIPPLE_ANDROID_KT, "createAndAttachRippleContainerIfNeeded",
                PrivateCalls.invokeStatic(RIPPLE_ANDROID_KT, "findNearestViewGroup",
                    currentValueOf(LocalView),
                ),
            ) as RippleContainer).also { created -> ripples = created }

        // getRippleHostView is declared inside RippleContainer's scope, so it needs the container
        // as receiver.
        val instance = with(manager) { getRippleHostView() }
        // The host view takes a whole-pixel radius, for example 23.6f becomes 24.
        val rippleRadius = radius.roundToInt()

        // The callback lets the host view ask this node to redraw while its animation runs.
        instance.addRipple(
            interaction,
            bounded,
            targetLayoutDirection,
            rippleRadius,
            rippleColor,
            rippleAlpha().pressedAlpha,
        ) { invalidateDraw() }
        // Kept so drawRipples keeps drawing through this instance until onResetRippleHostView clears it.
        ripple = instance
        invalidateDraw()
    }

    override fun DrawScope.drawRipples() {
        val canvas = drawContext.canvas

        // Before the first press or after a reset, nothing is drawn.
        ripple?.let { instance ->
            instance.setRippleProperties(
                rippleSize,
                rippleColor,
                rippleAlpha().pressedAlpha,
            )
            instance.draw(canvas.nativeCanvas)
        }
    }
}

/**
 * The JVM class holding the top-level functions of Ripple.android.kt, whose functions are called
 * by name.
 */
private const val RIPPLE_ANDROID_KT = "androidx.compose.material.ripple.Ripple_androidKt"
