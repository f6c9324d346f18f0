/*
 * Turns a three-argument call into a call on Q_2.a.a with the bound receiver. It first builds a
 * Density from the receiver's display density and font scale. The first argument must be null, the
 * second supplies field a of a k0.f_2, and the third supplies a callback.
 */
package ad.detail.action

import D0.A_2
import D0.Q_2
import kotlin.jvm.internal.FunctionReferenceImpl

class TextSizeLayoutReference(
    arity: Int,
    flags: Int,
    owner: Class<*>?,
    receiver: Any?,
    name: String?,
    signature: String?,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The first parameter only ever accepts null.
        if (p1 != null) {
            // Any non-null first argument is rejected before the receiver or resources are
            // touched.
            throw ClassCastException()
        }
        val size = (p2 as k0.f_2).a
        val callback = p3 as Function1<*, *>
        val view = receiver as A_2
        val resources = view.context.resources
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        val densityInfo = androidx.compose.ui.unit.Density(density, fontScale)
        return Q_2.a.a(view, null, h0.a_2(densityInfo, size, callback))
    }
}
