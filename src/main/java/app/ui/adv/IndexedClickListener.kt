/*
 * A click listener that calls function with its fixed position and the item's url, whatever view
 * was clicked.
 */
package app.ui.adv

import android.view.View
import app.parcel.Link

class IndexedClickListener(
    @JvmField val function: (Int, Any?) -> Any?,
    @JvmField val position: Int,
    @JvmField val item: Link
) : View.OnClickListener {
    override fun onClick(view: View) {
        function.invoke(position, item.url)
    }
}
