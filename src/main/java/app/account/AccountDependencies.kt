package app.account

import android.content.ContentResolver
import support.ActivityHelper
import app.login.UserManager
import filter.FiltersRuntimeEnvironment
import filters.FilterProviderHolder

/**
 * What the account screens need to act on the signed-in user's data, in the order they are built
 * with: the app's settings, the user's session, the content of the device, the feature flags, the
 * synced preferences, the activity's helpers, the data sources, the profile helper, the storage and
 * the app's configuration.
 */
class AccountDependencies(
    val environment: app.environment.AppConfig,
    val userManager: UserManager,
    val contentResolver: ContentResolver,
    val flagsProvider: Any,
    val syncRepository: FilterProviderHolder,
    val activityHelper: ActivityHelper,
    val dataSources: List<Any>,
    val profileHelper: Any,
    val storage: FiltersRuntimeEnvironment,
    val appConfig: config.AppConfig,
)
