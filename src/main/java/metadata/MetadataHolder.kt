package metadata

import ad.data.model.AdResponse
import android.content.Context
import app.ad2.AdManager
import app.auth.SessionManager
import app.helpers.AppUtils
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import savedads.SavedAdsRepository

/**
 * What the signed-in user marked on the ads, as the app's database keeps it: the saved ads (bit 4
 * of their status) and the hidden ones (bit 8), each as an [AdResponse] with its status and note.
 */
class MetadataHolder(context: Context) : SavedAdsRepository {

    private val appContext = context.applicationContext

    override suspend fun getSavedAds(): DomainResult = adsWithStatus(STATUS_SAVED)

    /** The ads that the user hid from the results. */
    suspend fun getHiddenAds(): DomainResult = adsWithStatus(STATUS_HIDDEN)

    private suspend fun adsWithStatus(bit: Int): DomainResult = try {
        withContext(Dispatchers.IO) {
            val userId = SessionManager.from(appContext).getCurrentUser()?.getId()
            val details = if (userId == null) emptyList() else {
                AppUtils.getMiveniaDb(appContext).getSearchDao().findByUserId(userId).filter { ((it.status ?: 0) and bit) != 0 }
            }
            val gson = ServiceLocator.gson()
            SuccessResult(details.map { detail -> AdResponse(with(AdManager) { detail.toAd(gson) }, detail.status ?: bit, detail.note) })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    companion object {
        private const val STATUS_SAVED = 4
        private const val STATUS_HIDDEN = 8
    }
}
