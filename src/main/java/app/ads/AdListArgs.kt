package app.ads

import android.content.Context
import android.content.Intent
import it.mivenia.android.publish.presentation.PublishWebViewActivity

/**
 * Builds the intents that open the user's ads pages (published list and detail, publishing) in
 * [PublishWebViewActivity].
 */
object AdListArgs {

    /**
     * Opens [webViewUrl]; a non-empty [overriddenTitle] shows the toolbar with that title, a null
     * one hides the toolbar.
     */
    @JvmStatic
    fun buildIntent(context: Context, webViewUrl: String, overriddenTitle: String?): Intent =
        Intent(context, PublishWebViewActivity::class.java)
            .putExtra("extra_url", webViewUrl)
            .putExtra("extra_toolbar_title", overriddenTitle)
}
