// Stand-in for a list of the Didomi consent SDK's screens (the SDK keeps its name obfuscated), under
// the minified name that a shared click listener uses: [b] hands a click on the item at a position
// to the list's item click handler. The stand-in SDK shows no consent screen, so none is built.
package io.didomi.sdk

import android.view.View

class A0_2(private val onItemClick: (position: Int, view: View) -> Unit) {

    companion object {

        @JvmStatic
        fun b(list: A0_2, position: Int, view: View) = list.onItemClick(position, view)
    }
}
