// Stand-in for MPAndroidChart's PieChart view (com.github.mikephil.charting), which no registry
// here serves. It keeps the data and settings that the caller gives it and draws them plainly:
// the slices as arcs from rotationAngle, a hole of holeRadius percent with its colour, and the
// centre text in the hole, the legend and the description; with no data it draws the no-data
// text.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import kotlin.math.min

class PieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var description: Description = Description()
    val legend: Legend = Legend()
    var data: PieData? = null
    var isDrawHoleEnabled: Boolean = true
    /** Radius of the hole, in percent of the chart's radius. */
    var holeRadius: Float = 50f
    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    var rotationAngle: Float = 270f
    var isRotationEnabled: Boolean = true
    var isHighlightPerTapEnabled: Boolean = true
        private set

    private var noDataText: CharSequence = ""
    private var centerText: CharSequence = ""
    private var drawCenterText = true
    private var highlighted: IntArray = IntArray(0)
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; alpha = 100 }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 12f * resources.displayMetrics.scaledDensity }
    private val oval = RectF()

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setCenterTextSizePixels(size: Float) {
        textPaint.textSize = size
    }

    fun setHoleColor(color: Int) {
        holePaint.color = color
    }

    fun setTransparentCircleColor(color: Int) {
        ringPaint.color = color
        ringPaint.alpha = 100
    }

    fun setDrawCenterText(enabled: Boolean) {
        drawCenterText = enabled
    }

    fun setHighlightPerTapEnabled(enabled: Boolean) {
        isHighlightPerTapEnabled = enabled
    }

    fun setCenterText(text: CharSequence?) {
        centerText = text ?: ""
    }

    /** Highlights the slices of [indices]; null clears every highlight. */
    fun highlightValues(indices: IntArray?) {
        highlighted = indices ?: IntArray(0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chartData = data
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        if (chartData == null || chartData.dataSet.entries.isEmpty()) {
            drawText(canvas, noDataText, width)
            return
        }
        val density = resources.displayMetrics.density
        val dataSet = chartData.dataSet
        val radius = min(width, height) / 2f - dataSet.selectionShift * density
        val cx = paddingLeft + width / 2f
        val cy = paddingTop + height / 2f
        val sum = chartData.yValueSum
        var angle = rotationAngle
        dataSet.entries.forEachIndexed { index, entry ->
            val sweep = if (sum > 0f) entry.value / sum * 360f else 0f
            val shift = if (index in highlighted) dataSet.selectionShift * density else 0f
            oval.set(cx - radius - shift, cy - radius - shift, cx + radius + shift, cy + radius + shift)
            slicePaint.color = dataSet.colorAt(index)
            // The slice space is left out at the end of each slice, as a gap before the next.
            val gap = if (sweep > 0f) min(sweep, dataSet.sliceSpace * density / radius * 57.29578f) else 0f
            canvas.drawArc(oval, angle, sweep - gap, true, slicePaint)
            if (dataSet.isDrawValuesEnabled && sum > 0f) {
                val mid = Math.toRadians((angle + sweep / 2f).toDouble())
                val tx = cx + (radius * 0.75f * Math.cos(mid)).toFloat()
                val ty = cy + (radius * 0.75f * Math.sin(mid)).toFloat()
                canvas.drawText("%.1f %%".format(entry.value / sum * 100f), tx, ty, textPaint)
            }
            angle += sweep
        }
        if (isDrawHoleEnabled) {
            val hole = radius * holeRadius / 100f
            canvas.drawCircle(cx, cy, min(radius, hole * 1.1f), ringPaint)
            canvas.drawCircle(cx, cy, hole, holePaint)
            if (drawCenterText) drawText(canvas, centerText, (hole * 1.4f).toInt())
        } else if (drawCenterText) {
            drawText(canvas, centerText, width)
        }
        if (legend.isEnabled && dataSet.label.isNotEmpty()) {
            // The legend: the first slice's colour beside the data set's label, bottom left.
            val size = textPaint.textSize
            val top = getHeight() - paddingBottom - size * 2.5f
            slicePaint.color = dataSet.colorAt(0)
            canvas.drawRect(paddingLeft.toFloat(), top, paddingLeft + size, top + size, slicePaint)
            canvas.drawText(dataSet.label, paddingLeft + size * 1.5f, top + size, textPaint)
        }
        if (description.text.isNotEmpty()) {
            canvas.drawText(description.text, (paddingLeft + 4f * density), (getHeight() - paddingBottom - 4f * density), textPaint)
        }
    }

    /** Draws [text] centred in the view, wrapped to [maxWidth]. */
    private fun drawText(canvas: Canvas, text: CharSequence, maxWidth: Int) {
        if (text.isEmpty() || maxWidth <= 0) return
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, maxWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .build()
        canvas.save()
        canvas.translate(paddingLeft + (width - paddingLeft - paddingRight - maxWidth) / 2f,
            paddingTop + (height - paddingTop - paddingBottom - layout.height) / 2f)
        layout.draw(canvas)
        canvas.restore()
    }
}
