package textutils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Reads the string as HTML, so markup such as <b> in a resource text becomes styled text.
 */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
