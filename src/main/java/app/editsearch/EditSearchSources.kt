package app.editsearch

import ad.AdRepository
import analytics.AnalyticsSetup
import android.content.Context
import app.common.util.NetworkUtils
import app.http.body.HttpClient
import app.util2.CommonUtils
import config.AppConfig

/**
 * The ads data that the edit-search screen counts the results of its search with: the app's ads
 * repository (CommonUtils.createDataSource) over [config].
 */
fun CommonUtils.getSearchDataSource(context: Context, config: AppConfig): AdRepository =
    createDataSource(context, config)

/** The app's HTTP client, which the searches' client of the edit-search screen is built on. */
fun AnalyticsSetup.getHttpClient(): HttpClient = NetworkUtils.getHttpClient()
