package painter

import app.callbacks.ContextRequiredEvent
import colors.OnDateCheckChangedListener
import drawing.CanvasTransform
import geometry.SizeKt
import graphics.DrawLayer
import layout.LayoutDirection

abstract class Painter {
  var alpha: Float = 1.0f
  var layoutDirection: LayoutDirection = LayoutDirection.Ltr
  var colorFilter: OnDateCheckChangedListener? = null
  var layer: DrawLayer? = null

  /** Intrinsic size of this painter, packed into a [Long]. */
  abstract val intrinsicSize: Long

  /**
   * Callback when the layout direction changes.
   */
  open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}

  /** Apply [OnDateCheckChangedListener] to this painter. */
  abstract fun applyColorFilter(colorFilter: OnDateCheckChangedListener?)

  /** Apply [alpha] to this painter. */
  abstract fun applyAlpha(alpha: Float)

  /** Call to draw the contents of this painter. */
  fun draw(scope: ContextRequiredEvent, size: Long, alpha: Float, colorFilter: OnDateCheckChangedListener?) {
    // Cached values avoid reapplying unchanged alpha, filter or direction on every frame. The
    // alpha is still applied and stored when the draw is later skipped for zero alpha.
    if (this.alpha != alpha) {
      applyAlpha(alpha)
      this.alpha = alpha
    }
    if (this.colorFilter != colorFilter) {
      applyColorFilter(colorFilter)
      this.colorFilter = colorFilter
    }
    val layoutDirection = scope.layoutDirection
    if (this.layoutDirection != layoutDirection) {
      onLayoutDirectionChanged(layoutDirection)
      this.layoutDirection = layoutDirection
    }
    val drawScope = scope
    // Canvas 100x80 drawn at size 60x40 gives changes of 40 and 40, so the bounds shrink. A larger
    // size gives negative values and grows them.
    val figureWidthChange = SizeKt.width(drawScope.size) - SizeKt.width(size)
    val figureHeightChange = SizeKt.height(drawScope.size) - SizeKt.height(size)

    // Shrink the canvas bounds to the requested size while the content is drawn.
    (drawScope.drawContext.transform as CanvasTransform).inset(
        0f, 0f, figureWidthChange, figureHeightChange
    )
    // finally restores the bounds even if drawContent throws, keeping later draws on the same
    // canvas at their full size.
    try {
      // Only draw when visible and both width and height are greater than 0
      if (alpha > 0.0f && SizeKt.width(size) > 0.0f && SizeKt.height(size) > 0.0f) {
        this.drawContent(scope)
      }
    } finally {
      (drawScope.drawContext.transform as CanvasTransform).inset(
          -0f,
          -0f,
          -figureWidthChange,
          -figureHeightChange
      )
    }
  }

  /** Provides the subclass an opportunity to draw using [ContextRequiredEvent]. */
  abstract fun drawContent(scope: ContextRequiredEvent)

}
