/*
 * Packs four composable slot lambdas into one Function3 class and chooses the behaviour by index.
 * Indices 0 to 2 emit nothing and only honour the skip check. Any other index emits a j1_2.b call
 * with a fixed text. The companion object holds one shared instance for each of the indices 0 to
 * 3, so callers reuse those objects instead of allocating new ones.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import Q.j1_2

class SlotLambda(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (index) {
            0 -> {
                // The cast throws ClassCastException if a caller passes a receiver of another
                // type. Indices 1 and above expect ColumnScope.
                receiver as RowScope
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                // Mask 0x11 covers bits 0 and 4. The value 16 means bit 0 is clear and bit 4 is
                // set, and only then is composer.skipping checked.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                // Whether or not the skip happens, this branch draws nothing and returns Unit; the
                // same holds for indices 1 and 2.
                return Unit
            }
            1 -> {
                receiver as ColumnScope
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                receiver as ColumnScope
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                receiver as ColumnScope
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // This is the only branch with work to skip, so the text is drawn whenever the
                    // mask or the composer rules out skipping.
                    composer.skipToGroupEnd()
                } else {
                    // placeholder title for the top app bar
                    j1_2.b("Lorem ipsum", composer)
                }
                return Unit
            }
        }

    }
    /**
     * Each instance fixes its index at construction, and index 3 reaches the else branch.
     */
    companion object {
        @JvmField
        val boxSlot = SlotLambda(0)
        @JvmField
        val rowSlot = SlotLambda(1)
        @JvmField
        val columnSlot = SlotLambda(2)
        @JvmField
        val topBarSlot = SlotLambda(3)

    }


}
