/*
 * Builds an AppStartupTask from the application context, one new AppConfig and collaborators taken
 * from helper factories and the ServiceLocator, then starts it. Each call to run does the whole
 * assembly again.
 */
package app.common.util

import android.content.Context
import app.account.AppStartupTask
import app.log.AppHelpers
import config.AppConfig
import gr.spitogatos.android.SpitogatosApplication
import helpers.ActionBarHelper
import it.mivenia.android.domain.ServiceLocator
import utils.CollectionUtils

class AppInitializer(val application: SpitogatosApplication, val type: Int) {

    suspend fun run() {
        val appConfig = AppConfig()
        val app: Context = application
        // The metadata repository and the startup task receive the same AppConfig instance created
        // above.
        val metadataRepository = CollectionUtils.createMetadataRepository(app, appConfig)
        AppStartupTask(
            ServiceLocator.getConfig(),
            ActionBarHelper.createUserManager(app),
            app.getContentResolver(),
            ActionBarHelper.createViewModelProvider(app),
            AppHelpers.createSyncRepository(app),
            null,
            ServiceLocator.createDataSourceList(),
            ActionBarHelper.createTrackingDelegate(app),
            metadataRepository,
            appConfig
        ).start()
    }
}
