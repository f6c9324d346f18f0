package links

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import it.mivenia.android.R

/** Texts with links in them. */
object LinkTextUtils {

    /** The "Log in" link, which runs [onClick] when tapped. */
    @JvmStatic
    fun buildLinkText(context: Context, onClick: () -> Unit): CharSequence {
        val text = SpannableString(context.getString(R.string.loginTitle))
        text.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            },
            0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return text
    }
}
