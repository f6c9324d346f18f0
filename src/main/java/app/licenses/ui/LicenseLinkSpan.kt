/*
 * Renders a link that reports each click as primary or secondary by its kind, then clears any text
 * selection in the hosting TextView.
 */
package app.licenses.ui

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Clickable span without underline that forwards clicks to its [LinkClickListener] according to [kind].
 */
internal class LicenseLinkSpan(private val kind: Int, private val listener: LinkClickListener?) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (listener != null) {
            // Only kind 0 counts as primary; any other value, such as 1 or -1, reports a secondary
            // click.
            if (kind == NO_KIND) {
                listener.onPrimaryLinkClick()
            } else {
                listener.onSecondaryLinkClick()
            }
        }
        if (widget is TextView) {
            val buffer = widget.text
            if (buffer is Spannable && buffer.length > 0) Selection.removeSelection(buffer)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after the base call so the link colour stays while the underline is removed.
        ds.isUnderlineText = false
    }

    companion object {
        const val NO_KIND = 0
    }
}
