package it.mivenia.android.widget.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import ui.widget.ArrowPosition

/**
 * A speech bubble around its content: a rounded box with an arrow under (or over) it that points at
 * [setArrowCoordinate]'s position. The content is drawn over the bubble, inside its padding.
 */
class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val arrowHeight = 8 * density

    private val cornerRadius = 8 * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private val path = Path()

    private val box = RectF()

    /** The x of the arrow's tip in this view; -1 puts the arrow in the middle. */
    private var arrowX = -1

    init {
        setWillNotDraw(false)
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + arrowHeight.toInt())
    }

    /** The edge that the arrow points out of. */
    private var arrowPosition = ArrowPosition.BOTTOM

    /** Puts the arrow on the [position] edge, moving the room kept for it to that side. */
    fun setArrowPosition(position: ArrowPosition) {
        if (position == arrowPosition) return
        val arrow = arrowHeight.toInt()
        if (position == ArrowPosition.TOP) {
            setPadding(paddingLeft, paddingTop + arrow, paddingRight, paddingBottom - arrow)
        } else {
            setPadding(paddingLeft, paddingTop - arrow, paddingRight, paddingBottom + arrow)
        }
        arrowPosition = position
        invalidate()
    }

    /** Whether the arrow is drawn; the room kept for it stays either way. */
    private var arrowVisible = true

    /** Shows or hides the arrow, as a map pin does for its selected and plain states. */
    fun setArrowVisible(visible: Boolean) {
        if (visible == arrowVisible) return
        arrowVisible = visible
        invalidate()
    }

    /** Points the arrow at [x], in this view's coordinates; -1 points it at the middle. */
    fun setArrowCoordinate(x: Int) {
        arrowX = x
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val top = arrowPosition == ArrowPosition.TOP
        if (top) box.set(0f, arrowHeight, width.toFloat(), height.toFloat())
        else box.set(0f, 0f, width.toFloat(), height - arrowHeight)
        val tip = if (arrowX < 0) width / 2f else arrowX.toFloat().coerceIn(arrowHeight, width - arrowHeight)
        val base = if (top) box.top else box.bottom
        path.reset()
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW)
        if (arrowVisible) {
            path.moveTo(tip - arrowHeight, base)
            path.lineTo(tip, if (top) 0f else height.toFloat())
            path.lineTo(tip + arrowHeight, base)
            path.close()
        }
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
