package app.sorting

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Small conversions of the values that the views animate, measure, sort and label.
 */
object AnimationUtils2 {

    /** [dp] in whole pixels of [context]'s screen. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()

    /** [dp] in whole pixels of the device's screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).roundToInt()

    /** [value], or 0 when there is none. */
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    /** The number written in [text], or null when it holds none. */
    @JvmStatic
    fun parseDouble(text: String?): Double? = text?.trim()?.toDoubleOrNull()

    /**
     * The priority of a map marker as a number to compare; a marker without one, or with one that
     * is not a number, comes after all the others.
     */
    @JvmStatic
    fun priorityOf(priority: Any?): Double = when (priority) {
        is Number -> priority.toDouble()
        is String -> priority.toDoubleOrNull() ?: Double.NEGATIVE_INFINITY
        else -> Double.NEGATIVE_INFINITY
    }

    /** The whole frame nearest to [frame], such as an animation's last one. */
    @JvmStatic
    fun roundToFrame(frame: Float): Int = frame.roundToInt()

    /** [value], a number such as an animated value or a count, as an Int; 0 when it is none. */
    @JvmStatic
    fun toInt(value: Any?): Int = (value as? Number)?.toInt() ?: 0

    /** [count] as the results buttons show it, with the grouping of the user's locale. */
    @JvmStatic
    fun toSortLabel(count: Int): String = NumberFormat.getIntegerInstance().format(count)
}
