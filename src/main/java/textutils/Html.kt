package textutils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The text as styled by its HTML tags. */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
