// Stand-in for the measurement SDK's Gservices cache, under the minified name that the code uses.
// a (the shared cache) holds: a, set when the settings changed; b, the values read so far by key
// (a null value is a known miss); c to f, the values already parsed as boolean, int, long and
// float; g, the token of the current cache generation; h, whether the prefix read of this
// generation succeeded; i, the key prefixes read in bulk.
package com.google.android.gms.internal.measurement

import java.util.concurrent.atomic.AtomicBoolean

class x1_2 {
    @JvmField val a = AtomicBoolean()
    @JvmField var b: HashMap<String, String?> = HashMap()
    @JvmField val c = HashMap<String, Boolean>()
    @JvmField val d = HashMap<String, Int>()
    @JvmField val e = HashMap<String, Long>()
    @JvmField val f = HashMap<String, Float>()
    @JvmField var g: Any? = null
    @JvmField var h = false
    @JvmField var i = arrayOf<String>()

    companion object {
        val a = x1_2()
    }
}
