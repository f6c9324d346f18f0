// Stands in for AppCompat's ToolbarActionBar (restricted to the library): the action bar that a
// Toolbar plays, with the wrapper of the window callback that gets the toolbar's menu clicks.
package actionbar

import androidx.appcompat.view.WindowCallbackWrapper

class ToolbarActionBarImpl(@JvmField val windowCallback: WindowCallbackWrapper)
