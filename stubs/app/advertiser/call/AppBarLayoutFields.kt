// Stands for the members of Material's AppBarLayout that the library keeps to itself, under the
// names that a copy of its window-insets handling reads and sets (app.advertiser.call.DataWrapper):
// [g] is the bar's last insets, [v] its status bar foreground and [topInset] the top inset it
// draws into, each reached through reflection.
package app.advertiser.call

import android.graphics.drawable.Drawable
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import reflectaccess.PrivateCalls

var AppBarLayout.g: WindowInsetsCompat?
    get() = PrivateCalls.field(this, "lastInsets")
    set(value) = PrivateCalls.setField(this, "lastInsets", value)

val AppBarLayout.v: Drawable? get() = PrivateCalls.field(this, "statusBarForeground")

val AppBarLayout.topInset: Int get() = PrivateCalls.invoke(this, "getTopInset") as Int
