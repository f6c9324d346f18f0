package data

import ad.AdRepository
import app.auth.SessionManager
import app.helpers.AppUtils
import app.listing.map.GsonMapper
import config.AppConfig
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import savedads.SavedAdsRepository

/**
 * The saved ads of the map of the saved ads: the ads of the signed-in user that the app's database
 * keeps with the saved bit (4), each made an ad by [mapper]. [adRepository] and [config] are those
 * the screen works with.
 */
class SavedAdsMapRepository(
    @JvmField val adRepository: AdRepository,
    private val mapper: GsonMapper,
    @JvmField val config: AppConfig,
) : SavedAdsRepository {

    override suspend fun getSavedAds(): DomainResult = try {
        withContext(Dispatchers.IO) {
            val context = ServiceLocator.getApplication()
            val userId = SessionManager.from(context).getCurrentUser()?.getId()
            val details = if (userId == null) emptyList() else {
                AppUtils.getMiveniaDb(context).getSearchDao().findByUserId(userId).filter { ((it.status ?: 0) and 4) != 0 }
            }
            SuccessResult(details.map { mapper(it) })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }
}
