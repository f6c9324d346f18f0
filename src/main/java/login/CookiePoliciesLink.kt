package login

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.urls.webPagesBaseUrl
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

/**
 * The line of the login screen that links the privacy statement and the cookie policy. Each link
 * tells [onLinkClick] its title and address, then opens that page in the app's web view.
 */
fun Context.buildCookiePoliciesLink(onLinkClick: (title: String, url: String) -> Unit): CharSequence {
    val privacy = getString(R.string.consent_privacy_link)
    val cookies = getString(R.string.cookie_policy_link)
    val text = SpannableStringBuilder(getString(R.string.login_privacy_and_cookies, privacy, cookies))
    val config = ServiceLocator.config
    addPageLink(text, privacy, webPagesBaseUrl() + config.privacyPath, onLinkClick)
    addPageLink(text, cookies, webPagesBaseUrl() + config.cookiesPath, onLinkClick)
    return text
}

/** Makes the first [title] in [text] a link to the web page at [url]. */
private fun addPageLink(
    text: SpannableStringBuilder,
    title: String,
    url: String,
    onLinkClick: (title: String, url: String) -> Unit,
) {
    val start = text.indexOf(title)
    if (start < 0) {
        return
    }
    val link = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClick(title, url)
            widget.context.startActivity(WebViewSlidingActivity.createIntent(widget.context, url, title))
        }
    }
    text.setSpan(link, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
