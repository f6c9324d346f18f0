package app.registration

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import link.TextLink

/**
 * Span whose behaviour depends on [mode]: 0 runs a [LinkClickAction], 1 passes the clicked view
 * to a callback, 2 holds a [TextLink] and does nothing on click.
 */
class ClickableLinkSpan private constructor(
    val mode: Int,
    val target: Any
) : ClickableSpan() {

    /**
     * Mode 1 runs the callback with the clicked view.
     */
    constructor(onClick: (v: View) -> Unit) : this(1, onClick)

    /**
     * Mode 2 only holds the link, so clicking it does nothing.
     */
    constructor(openUrlAction: TextLink) : this(2, openUrlAction)

    constructor(action: LinkClickAction, secondAction: LinkClickAction) : this(0, action)

    /**
     * Each cast matches the type stored by the constructor that set the mode.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (mode) {
            0 -> (target as LinkClickAction).invoke()
            1 -> (target as (View) -> Unit).invoke(v)
            else -> Unit
        }
    }

    /**
     * Modes 0 and 1 keep the default link colour but drop the underline. Mode 2 keeps the full
     * default styling.
     */
    override fun updateDrawState(ds: TextPaint) {
        when (mode) {
            0, 1 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            else -> super.updateDrawState(ds)
        }

    }
}
