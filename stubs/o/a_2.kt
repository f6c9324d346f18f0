package o

import android.view.Menu
import android.view.MenuItem

/**
 * Stands for AppCompat's action mode callback (ActionMode.Callback, minified): [d] creates the
 * mode's menu, [g] prepares it, [e] handles a click on one of its items, [j] ends the mode.
 */
interface a_2 {

    fun d(mode: b_2, menu: Menu): Boolean

    fun e(mode: b_2, item: MenuItem): Boolean

    fun g(mode: b_2, menu: Menu): Boolean

    fun j(mode: b_2)
}
