package sync

import androidx.compose.runtime.Composer

/** The values of the composer that compiled composables compare with. */
object ComposerConstants {

    /** What a slot of the composition holds before a value is remembered in it: [Composer.Empty]. */
    @JvmField
    val Empty: Any = Composer.Empty

    @JvmField
    val EMPTY: Any = Composer.Empty
}
