// Stands for Material's TextAppearanceFontCallback, minified in the code: [onFontApplied] gets the
// loaded typeface.
package fonts

import android.graphics.Typeface

interface FontCallback {

    fun onFontApplied(typeface: Typeface)
}
