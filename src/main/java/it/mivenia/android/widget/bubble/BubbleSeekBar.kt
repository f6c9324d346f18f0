package it.mivenia.android.widget.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import ui.widget.ArrowPosition
import ui.widget.BubbleArrowDrawable
import ui.widget.BubbleStyleAttributes
import ui.widget.SeekBarListener

/**
 * A bar that picks one of its [labels], the picked one shown in a bubble over the thumb. Only
 * what the user picks is reported to [onProgressChangeListener]; positions set by the code are
 * not.
 */
class BubbleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: BubbleSeekBarBinding

    var onProgressChangeListener: ((Int) -> Unit)? = null

    /** The position that the user last picked. */
    var progress: Int = 0
        private set

    private var labels: List<String> = emptyList()

    init {
        orientation = VERTICAL
        val style = BubbleStyleAttributes().apply { readAttributes(context, attrs, defStyleAttr) }
        val bubble = ProgressBubble(context).apply {
            setTextColor(style.textColor)
            background = BubbleArrowDrawable(
                arrowHeight = style.arrowHeight,
                arrowWidth = style.arrowWidth,
                initialStrokeColor = style.strokeColor,
                fillColor = style.fillColor,
                strokeColor = style.strokeColor,
                fillColorStateList = style.fillColorStateList,
                strokeColorStateList = style.strokeColorStateList,
                strokeWidth = resources.displayMetrics.density.toInt().coerceAtLeast(1),
                cornerRadius = style.height / 2,
                mirrored = false,
                showArrow = style.showArrow,
            ).apply { arrowPosition = ArrowPosition.BOTTOM }
        }
        addView(bubble, LayoutParams(
            if (style.width > 0) style.width else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (style.height > 0) style.height + style.arrowHeight else ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        val seekBar = SeekBar(context)
        addView(seekBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding = BubbleSeekBarBinding(this, seekBar, bubble)
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 0))
    }

    /** Replaces the values that the bar picks from, each shown by its label. */
    fun setItems(labels: List<String>) {
        this.labels = labels
        binding.seekBar.max = (labels.size - 1).coerceAtLeast(0)
        updateBubble(binding.seekBar.progress)
    }

    /** Shows in the bubble the label of the position [progress]. */
    fun updateBubble(progress: Int) {
        binding.progressBubble.text = labels.getOrNull(progress).orEmpty()
    }

    /**
     * Moves the bar to [position]. With [animate] the position is the user's pick: it is kept as
     * [progress] and reported; without it the bar only shows it.
     */
    fun setProgress(position: Int, animate: Boolean) {
        if (binding.seekBar.progress != position) {
            binding.seekBar.setProgress(position, animate)
        }
        updateBubble(position)
        binding.progressBubble.setProgress(position.toFloat() / binding.seekBar.max.coerceAtLeast(1))
        if (animate) {
            progress = position
            onProgressChangeListener?.invoke(position)
        }
    }
}
