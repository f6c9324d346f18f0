package bookvisit

import android.content.Context
import android.content.Intent
import app.util4.AppUtils
import contactargs.ContactArgs

/** The intents of the visit booking screen. */
object BookVisitIntents {

    /** The intent that books a visit with the advertiser of [args]. */
    @JvmStatic
    fun create(context: Context, args: ContactArgs): Intent = AppUtils.createBookVisitIntent(context, args)
}
