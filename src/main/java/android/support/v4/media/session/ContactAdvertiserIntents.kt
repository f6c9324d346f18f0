package android.support.v4.media.session

import android.content.Context
import android.content.Intent
import contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivity

/** The intents of the screen that contacts an advertiser. */
object ContactAdvertiserIntents {

    /** Opens the contact form of the advertiser that [arguments] describe. */
    @JvmStatic
    fun createIntent(context: Context, arguments: ContactArguments?): Intent =
        Intent(context, ContactAdvertiserActivity::class.java).putExtra("arg_arguments", arguments)
}
