// Stands for Coil's check of hardware bitmaps on this device (minified as l3.a_2): [a] is true
// where the platform cannot make them (below API 26).
package l3

import android.os.Build

object a_2 {

    @JvmField
    val a: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}
