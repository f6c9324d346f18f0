/*
 * Routes a row click: type 0 sends the line id to onArrowClick, any other type sends the whole
 * line to onLineClick.
 */
package app.metro

import android.view.View

internal class LineRowClickListener(
    private val holder: MetroLineViewHolder,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> holder.onArrowClick(holder.line.id)
            else -> holder.onLineClick(holder.line)
        }
    }
}
