/*
 * Dispatches a click by the integer type. 0 moves a BubbleSeekBar to position. 1 to 3 call
 * onItemClick on an adapter listener, a homepage section (with the view's tag) or ItemCallbacks.
 * Any other code goes to A0_2.b. A target of the wrong class throws ClassCastException.
 */
package ui.widget

import adapter.ItemsAdapter
import android.view.View
import io.didomi.sdk.A0_2
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.widget.bubble.BubbleSeekBar
import items.ItemCallbacks

internal class ActionClickListener(
    private val position: Int,
	private val type: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val bubbleSeekBar = target as BubbleSeekBar
                // Leaves the seek bar alone when it already sits at position.
                if (bubbleSeekBar.binding.seekBar.progress != position) {
                    bubbleSeekBar.setProgress(position, true)
                }
            }
            1 -> (target as ItemsAdapter).listener?.onItemClick(position)
            2 -> {
                val tag = view.tag
                (target as HomepageSectionView<*, *>).onItemClickListener?.onItemClick(position, tag)
            }
            3 -> (target as ItemCallbacks).onItemClick(position)
            else -> A0_2.b(target as A0_2, position, view)
        }
    }
}
