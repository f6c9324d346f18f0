package formatting

import androidx.core.text.HtmlCompat

/** A text of the service as it is shown: its HTML markup (bold, line breaks, links) applied. */
fun formatText(text: String?): CharSequence = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
