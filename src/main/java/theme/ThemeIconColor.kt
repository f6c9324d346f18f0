package theme

import android.content.Context

/** The color of the icons of a toolbar, from the theme of [context]. */
fun themeIconColor(context: Context): Int = context.toolbarIconColor()
