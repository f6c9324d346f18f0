package savedads

import it.mivenia.android.domain.DomainResult

/** The ads that the user saved. */
interface SavedAdsRepository {

    /** The saved ads of the signed-in user: a SuccessResult with their list, or an ErrorResult. */
    suspend fun getSavedAds(): DomainResult
}
