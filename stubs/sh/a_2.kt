// Stands for the layout listener that keeps a list in place while the keyboard resizes the window:
// when the list's bottom moves up, its content is scrolled up by as much, and [holder] counts it.
package sh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ComponentHolder
import java.util.concurrent.atomic.AtomicInteger

class a_2(private val view: RecyclerView, private val holder: ComponentHolder) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val shift = oldBottom - bottom
        if (shift > 0) {
            (holder.primary as AtomicInteger).addAndGet(shift)
            view.post { view.scrollBy(0, shift) }
        }
    }
}
