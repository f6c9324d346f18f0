package database

import android.content.Context
import app.domain.paging.MetadataRepository
import app.helpers.AppUtils
import config.AppConfig
import io.sentry.b1_2
import io.sentry.internal.debugmeta.c_2
import app.common.util.NetworkUtils
import contacts.ContactsApi

/** Builds the stores of the app's database for the screens that make their own. */
object DatabaseModule {

    /**
     * The store of the user's contacts with the advertisers of ads: the contacts kept in the app's
     * database, and the messaging service's contact pages, with [config] as the page source's
     * dispatcher provider.
     */
    @JvmStatic
    fun adStorage(context: Context, config: AppConfig): MetadataRepository =
        MetadataRepository(
            b1_2(AppUtils.getMiveniaDb(context).getContactDao()),
            c_2(NetworkUtils.getApiRetrofit().create(ContactsApi::class.java), config)
        )
}
