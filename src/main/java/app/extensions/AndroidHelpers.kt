package app.extensions

import android.content.Intent
import android.text.Spanned
import androidx.fragment.app.Fragment
import app.text.HtmlText
import navigation.ActionBarHelper

/** Helpers of the agency screens: styled text from HTML, and activities that may be missing. */
object AndroidHelpers {

    /** The styled text of [html], such as a plural string resource with markup. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlText.from(html)

    /** Starts [intent] from [fragment]; when no app can handle it, the failure is only logged. */
    @JvmStatic
    fun startActivitySafely(fragment: Fragment, intent: Intent) = ActionBarHelper.startActivitySafely(fragment, intent)
}
