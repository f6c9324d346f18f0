/*
 * Acts as a readable property reference whose get casts the bound receiver to A_2 and returns its
 * layoutDirection.
 */
package ad.detail.action

import D0.A_2
import kotlin.jvm.internal.MutablePropertyReference0Impl

class LayoutDirectionProperty(
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (receiver as A_2).layoutDirection
    }
}
