package app.editsearch

import ad.AdRepository
import android.content.Context
import app.util2.CommonUtils
import config.AppConfig

/**
 * The ads data that the edit-search screen counts the results of its search with: the app's ads
 * repository (CommonUtils.createDataSource) over [config].
 */
fun CommonUtils.getSearchDataSource(context: Context, config: AppConfig): AdRepository =
    createDataSource(context, config)
