package menus

import android.content.Context
import android.view.Menu
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.core.internal.view.SupportMenu

/** [menu], a compatibility menu, seen as a platform menu. */
fun MenuWrapper(context: Context, menu: Menu): Menu = MenuWrapperICS(context, menu as SupportMenu)
