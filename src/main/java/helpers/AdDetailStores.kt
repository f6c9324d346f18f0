package helpers

import ad.datasource.AdDetailDao
import android.content.Context
import config.AppConfig

/** The stored details and statuses of the ads, in the app's database. */
fun CollectionUtils.createStore(context: Context, @Suppress("UNUSED_PARAMETER") config: AppConfig): AdDetailDao =
    app.helpers.AppUtils.getMiveniaDb(context).getSearchDao()
