package app.forward

import androidx.compose.ui.layout.LocalPinnableContainer

/** The composition locals of the lazy lists' items. */
object CacheLocals {

    /** The container that the item being composed belongs to, which pins it to keep it composed. */
    val cache = LocalPinnableContainer
}
