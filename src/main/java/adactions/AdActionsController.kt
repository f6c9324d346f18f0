package adactions

import ad.AdRepository
import ad.datasource.AdDetailDao
import ad.detail.presenter2.AdDetailFragment
import app.environment.AppConfig
import app.login.UserManager
import app.map.search2.DelegatingHelper
import user.tracking.EntryPoint

/**
 * The actions on the ad of an ad detail screen ([fragment]), started from [entryPoint]: what they
 * go through — the ads ([adRepository]) and the user's saved and hidden ads ([userActions]), the
 * session and users of the device, the remote flags, the consent and the configuration.
 */
class AdActionsController(
    val adRepository: AdRepository,
    val appFlags: DelegatingHelper,
    val sessionManager: UserManager,
    val userRepository: UserManager,
    val userActions: AdDetailDao,
    val fragment: AdDetailFragment,
    val consentManager: Any?,
    val config: AppConfig,
    val entryPoint: EntryPoint,
)
