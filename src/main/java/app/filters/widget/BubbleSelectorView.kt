package app.filters.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapters.MultiTypeHolder
import app.model.BubbleSelectorItem
import app.model.CheckboxRow
import binding.MultiViewBinding
import homepage.CheckableRowBinding
import it.mivenia.android.widget.bubble.BubbleSeekBar

/**
 * A filter row that picks one of its values on a bubble seek bar. Attributes are always null, so
 * styling comes only from the bubbleSelectorViewStyle theme attribute. A value picked by the user
 * is reported to the listener as a checked row carrying that value's properties.
 */
class BubbleSelectorView @JvmOverloads constructor(
    context: Context
) : RelativeLayout(context, null, R.attr.bubbleSelectorViewStyle) {

    private val binding: MultiViewBinding
    private val labelDelegate: MultiTypeHolder

    var items: List<BubbleSelectorItem> = emptyList()
        private set

    var listener: CheckboxChangedListener? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.bubble_selector_view, this)
        val titleView = findViewById<TextView>(R.id.filter_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_title))
        val seekBar = findViewById<BubbleSeekBar>(R.id.bubble_seek_bar)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bubble_seek_bar))
        binding = MultiViewBinding(this, CheckableRowBinding(titleView, titleView), titleView, seekBar)
        labelDelegate = MultiTypeHolder(titleView, 28)
        // Only a user's pick is reported; positions set while binding are not.
        seekBar.onProgressChangeListener = { position ->
            val item = items.getOrNull(position)
            if (item != null) {
                listener?.onItemChecked(CheckboxRow(item.index, item.label, true, item.rowProperties), true)
            }
        }
    }

    /**
     * Replaces the values; each bubble shows its value's label.
     */
    fun setItems(values: List<BubbleSelectorItem>) {
        items = values
        (binding.contentView as BubbleSeekBar).setItems(values.map { it.label ?: "" })
    }

    /**
     * Moves the bar to the value at [index] without reporting it. -1 leaves the bar where it is.
     */
    fun setCurrentSelection(index: Int) {
        if (index >= 0) {
            (binding.contentView as BubbleSeekBar).setProgress(index, false)
        }
    }

    fun setOnBubbleSelectorFilterChangeListener(listener: CheckboxChangedListener?) {
        this.listener = listener
    }

    fun setTitle(text: String?) {
        labelDelegate.showText(text)
    }

    fun setIcon(resid: Int) {
        labelDelegate.setIconRes(resid)
    }

    fun setIcon(drawable: Drawable) {
        labelDelegate.setIcon(drawable)
    }
}
