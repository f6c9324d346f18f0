// Stands for Coil's bitmap helpers (minified as l3.g_2): [a] holds the bitmap configs that a
// transformation can work on.
package l3

import android.graphics.Bitmap
import android.os.Build

object g_2 {

    @JvmField
    val a: Set<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        setOf(Bitmap.Config.ARGB_8888)
    }
}
