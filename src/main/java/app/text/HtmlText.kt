package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns the HTML of string resources into styled text.
 */
object HtmlText {

    @JvmStatic
    fun from(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
