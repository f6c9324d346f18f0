/*
 * Draws rectangles, rounded rectangles, circles, paths and image regions onto the canvas held in
 * drawParams, turning each call's colour, alpha, style, colour filter and blend mode into a paint
 * before handing it to the canvas. One fill paint and one stroke paint are created on first use
 * and then reused. getPaintForStyle picks one of them and updates its stroke settings.
 * configurePaint serves the solid-colour calls, and createFillPaint serves the image and path
 * calls. Each setting is written only when it differs from the paint's current value, and because
 * the two paints are shared, every call overwrites whatever the previous call left on them.
 */
package app.drawing2

import android.graphics.Paint
import app.delegating.DelegatingAdapter
import app.map.search.ContinuousSearchStrategy
import app.tracking.TrackingDelegate
import geometry.Offset
import geometry.Size
import graphics.Color2
import app.graphics.ColorFilterWrapper as ColorFilter
import graphics.ConsentState
import graphics.ExpandableGroup
import graphics.ImageBitmap
import unit.LayoutDirection

class CanvasDrawScope : DrawScope {
    @JvmField
    val drawParams = DrawParams().also {
        it.density = DrawStyle.defaultDensity
        it.layoutDirection = LayoutDirection.Ltr
        it.canvas = EmptyCanvas()
        it.size = 0L
    }

    @JvmField
    val drawContext = TrackingDelegate().also {
        it.holder = this
        it.target = DelegatingAdapter(it, 28)
    }

    override fun getDensity(): Float {
        return drawParams.density.density
    }

    override fun getDrawContext(): TrackingDelegate {
        return drawContext
    }

    /**
     * Fill paint, created by getPaintForStyle with setStyle(0) on the first Fill request and
     * reused for every later one.
     */
    @JvmField
    var fillPaint: ContinuousSearchStrategy? = null

    /**
     * Stroke paint, created with setStyle(1) on the first Stroke request; its width, cap, miter
     * and join are rewritten from each Stroke passed in.
     */
    @JvmField
    var strokePaint: ContinuousSearchStrategy? = null

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int,
    ) {
        // No brush is passed, so createFillPaint clears any shader, resets the colour to the
        // default and applies alpha directly, with the caller's filterQuality.
        drawParams.canvas.drawImageRect(
            image, srcOffset, srcSize, dstOffset, dstSize,
            createFillPaint(null, style, alpha, colorFilter, blendMode,
                filterQuality),
        )
    }

    override fun drawPath(
        path: ConsentState,
        style: ExpandableGroup,
        alpha: Float,
        paintStyle: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    ) {
        // The path's ExpandableGroup acts as the brush and applies alpha itself via applyTo;
        // filter quality is fixed at 1 here.
        drawParams.canvas.drawPath(path, createFillPaint(style, paintStyle, alpha, colorFilter, blendMode,
            1
        ))
    }

    companion object {
        @JvmStatic
        fun CanvasDrawScope.configurePaint(
            color: Long,
            style: DrawStyle,
            alpha: Float,
            colorFilter: ColorFilter?,
            blendMode: Int,
        ): ContinuousSearchStrategy {
            val maxZoom = getPaintForStyle(style)
            // An alpha below 1 scales the colour's own alpha: a colour at alpha 0.8 drawn with
            // alpha 0.5 becomes alpha 0.4; an alpha of exactly 1 keeps the colour unchanged.
            val targetAlpha = if (alpha != 1.0f) {
                Color2.withAlpha(Color2.getAlpha(color) * alpha, color)
            } else color
            // The framework int colour is converted with ExpandableGroup.colorOf so it can be
            // compared with the packed target colour; setColor runs only on a mismatch.
            if (!Color2.colorEquals(ExpandableGroup.colorOf((maxZoom.target as Paint).color), targetAlpha)) {
                maxZoom.setColor(targetAlpha)
            }
            // A shader left by an earlier brush draw would override the solid colour, so both the
            // state and the framework shader are cleared.
            if (maxZoom.state != null) {
                maxZoom.state = null
                (maxZoom.target as Paint).shader = null
            }
            // A null filter also counts as a change when a filter was set before, so it is passed
            // on to setColorFilter.
            if (maxZoom.extra != colorFilter) {
                maxZoom.setColorFilter(colorFilter)
            }
            if (!ExpandableGroup.blendModeEquals(maxZoom.mode, blendMode)) {
                maxZoom.setBlendMode(blendMode)
            }
            if (!ExpandableGroup.filterQualityEquals(if ((maxZoom.target as Paint).isFilterBitmap) 1 else 0, 1)) {
                val filterBitmap = !ExpandableGroup.filterQualityEquals(1, 0)
                (maxZoom.target as Paint).isFilterBitmap = filterBitmap
            }
            return maxZoom
        }
    }

    /** The size of the area drawn into, as the draw parameters hold it. */
    override fun getSize(): Long = drawParams.size

    override fun getFontScale(): Float {
        return drawParams.density.fontScale
    }

    fun getPaintForStyle(style: DrawStyle): ContinuousSearchStrategy {
        when {
            style == Fill.INSTANCE -> {
                // Creates and caches the fill paint only when fillPaint is still null.
                return (fillPaint ?: ExpandableGroup.createPaint().apply {
                    setStyle(0)
                    fillPaint = this
                })
            }

            style is Stroke -> {
                return (strokePaint ?: ExpandableGroup.createPaint().apply {
                    setStyle(1)
                    strokePaint = this
                }).apply {
                    // Each stroke property is compared with the framework paint first, so
                    // unchanged strokes cause no writes.
                    val frameworkPaint = target as Paint
                    val strokeWidth = frameworkPaint.strokeWidth
                    if (strokeWidth != style.width) {
                        (target as Paint).strokeWidth = style.width
                    }
                    val cap = getStrokeCap()
                    if (!ExpandableGroup.strokeCapEquals(cap, style.cap)) {
                        setStrokeCap(style.cap)
                    }
                    val strokeMiter = frameworkPaint.strokeMiter
                    if (strokeMiter != style.miter) {
                        (target as Paint).strokeMiter = style.miter
                    }
                    val join = getStrokeJoin()
                    if (!ExpandableGroup.strokeJoinEquals(join, style.join)) {
                        setStrokeJoin(style.join)
                    }
                    if (null != null) {
                        (target as Paint).pathEffect = null
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun drawRoundRect(
        color: Long,
        cornerX: Float,
        cornerY: Float,
        offset: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    ) {
        // Offset and size are unpacked into left, top, right and bottom; for example, offset (10,
        // 20) with size (30, 40) gives 10, 20, 40, 60.
        drawParams.canvas.drawRoundRect(Offset.getX(offset), Offset.getY(offset), Offset.getX(offset) + Size.getWidth(size),
            Offset.getY(offset) + Size.getHeight(size), cornerX, cornerY, configurePaint(color, style, alpha, colorFilter, blendMode))
    }

    /**
     * paintStyle chooses the fill or stroke paint, and style is the optional brush that supplies
     * the colour or shader.
     */
    fun createFillPaint(
        style: ExpandableGroup?,
        paintStyle: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int,
    ): ContinuousSearchStrategy {
        val paint = getPaintForStyle(paintStyle)
        if (style != null) {
            // The brush receives the current drawParams.size through getSize, so the size must be
            // set before drawing.
            style.applyTo(alpha, getSize(), paint)
        } else {
            if (paint.state != null) {
                paint.state = null
                (paint.target as Paint).shader = null
            }
            val currentColor = ExpandableGroup.colorOf((paint.target as Paint).color)
            val maskColor = Color2.DEFAULT_COLOR
            if (!Color2.colorEquals(currentColor, maskColor)) {
                paint.setColor(maskColor)
            }
            // The framework keeps alpha as 0 to 255, so it is scaled to a float for the
            // comparison; for example, 128 gives about 0.502, which differs from 0.5, so setAlpha
            // runs.
            val currentAlpha = (paint.target as Paint).alpha / 255.0f
            if (currentAlpha != alpha) {
                paint.setAlpha(alpha)
            }
        }
        if (paint.extra != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (!ExpandableGroup.blendModeEquals(paint.mode, blendMode)) {
            paint.setBlendMode(blendMode)
        }
        // The framework flag maps to 1 when on and 0 when off, and that value is compared with the
        // requested quality; for example, a quality of 1 with the flag off marks the paint as
        // dirty.
        val isNativeDirty = !ExpandableGroup.filterQualityEquals(
            if ((paint.target as Paint).isFilterBitmap) 1 else 0,
            filterQuality
        )
        if (isNativeDirty) {
            // Any quality that filterQualityEquals finds different from 0 turns bitmap filtering
            // on, and 0 turns it off.
            val paintHasSetFilterBitmap = !ExpandableGroup.filterQualityEquals(filterQuality, 0)
            (paint.target as Paint).isFilterBitmap = paintHasSetFilterBitmap
        }
        return paint
    }

    override fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    ) {
        // The radius and packed centre go straight to the canvas with a solid-colour paint.
        drawParams.canvas.drawCircle(radius, center, configurePaint(color, style, alpha, colorFilter, blendMode))
    }

    override fun getLayoutDirection(): LayoutDirection {
        return drawParams.layoutDirection
    }

    override fun drawRect(
        color: Long,
        offset: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    ) {
        val canvas = drawParams.canvas
        // Converts offset and size into edges in the same way as drawRoundRect.
        canvas.drawRect(
            Offset.getX(offset), Offset.getY(offset), Offset.getX(offset) + Size.getWidth(size),
            Offset.getY(offset) + Size.getHeight(size), configurePaint(color, style, alpha, colorFilter, blendMode))
    }
}
