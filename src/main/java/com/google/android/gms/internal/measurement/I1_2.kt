package com.google.android.gms.internal.measurement

import android.content.Context

/**
 * A shared holder whose [kind] picks the role it plays; [b] and [c] hold the values that role
 * works on (for kind 19, [b] is the context whose settings are read), [a] the context of the roles
 * built from one.
 */
class I1_2 private constructor(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?) {

    constructor(kind: Int) : this(kind, null, null, null)

    constructor(kind: Int, b: Any?, c: Any?) : this(kind, null, b, c)

    constructor(context: Context, kind: Int) : this(kind, null, context, null)

    constructor(context: Context, b: Any?, c: Any?) : this(0, context, b, c)
}
