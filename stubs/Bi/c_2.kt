// Stands for a minified class that the code builds in two forms: c_2(kind), the helper that an ad
// detail's phone click keeps (D6.PhoneClickContext.c), and c_2(allowHardware, unused), Coil's immutable
// hardware-bitmap service (ImmutableHardwareBitmapService, internal to Coil), which answers every
// question with the one value that it was given.
package Bi

import l3.i_2

class c_2 private constructor(@JvmField val kind: Int, private val allowHardware: Boolean) : i_2 {

    constructor(kind: Int) : this(kind, false)

    constructor(allowHardware: Boolean, @Suppress("UNUSED_PARAMETER") unused: Boolean) : this(0, allowHardware)

    override fun b(size: Any?): Boolean = allowHardware

    override fun c(): Boolean = allowHardware
}
