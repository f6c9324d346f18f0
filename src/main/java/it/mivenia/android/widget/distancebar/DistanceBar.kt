package it.mivenia.android.widget.distancebar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ui.widget.SeekBarListener

/**
 * The distance slider of the draw-around-a-point screen: a label over a seek bar, in meters of a
 * radius or in minutes of a travel time. [SeekBarListener] (type 1) turns the bar's progress into a
 * value through [distanceHelper], shows it through [updateLabel] and tells the three listeners.
 */
class DistanceBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told when the user starts dragging the bar. */
    var onStartDistanceChangeListener: Any? = null

    /** Told of each value while the user drags the bar. */
    var onDistanceChangeListener: Any? = null

    /** Told when the user lets go of the bar. */
    var onStopDistanceChangeListener: Any? = null

    /** The scale of the bar: meters while it shows a radius, minutes while it shows a travel time. */
    var distanceHelper: DistanceHelper = DistanceHelper.METERS
        private set

    private val label = TextView(context)
    private val seekBar = SeekBar(context)

    /** The text that the label shows for the current value. */
    val labelText: String
        get() = label.text.toString()

    init {
        orientation = VERTICAL
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.max = distanceHelper.maxProgress
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        updateLabel(distanceHelper.progressToValue(seekBar.progress))
    }

    /** Switches the bar to minutes of a travel time, or back to meters of a radius. */
    fun setDistanceInMinutes(inMinutes: Boolean) {
        distanceHelper = if (inMinutes) DistanceHelper.MINUTES else DistanceHelper.METERS
        seekBar.max = distanceHelper.maxProgress
    }

    /** Moves the bar to [value] (meters or minutes, as the scale is) and shows it. */
    fun setRadiusOrDistance(value: Int) {
        seekBar.progress = distanceHelper.valueToProgress(value)
        updateLabel(value)
    }

    /** Shows [value] in the unit of the current scale. */
    fun updateLabel(value: Int) {
        label.text = distanceHelper.format(value)
    }

    /** A scale of the bar: the value of each of its positions, from [min] in steps of [step]. */
    enum class DistanceHelper(private val min: Int, private val step: Int, val maxProgress: Int) {
        METERS(100, 100, 99),
        MINUTES(1, 1, 59);

        fun progressToValue(progress: Int): Int = min + progress.coerceIn(0, maxProgress) * step

        fun valueToProgress(value: Int): Int = ((value - min) / step).coerceIn(0, maxProgress)

        fun format(value: Int): String =
            when {
                this == MINUTES -> "$value min"
                value >= 1000 -> String.format(java.util.Locale.getDefault(), "%.1f km", value / 1000f)
                else -> "$value m"
            }
    }
}
