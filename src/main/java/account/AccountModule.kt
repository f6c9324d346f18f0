package account

import android.content.Context
import app.helpers.AppUtils

/** Builds the account's dependencies for the screens that make their own. */
object AccountModule {

    /** The storage of the account's searches, named [name] or the default one. */
    @JvmStatic
    fun provideAccountRepository(context: Context, name: String?) = AppUtils.buildStorage(context, name)
}
