package searchnotifications

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User

/** The notifications of new ads that the saved searches of a user got. */
class SearchNotificationsRepository {

    /**
     * Marks as read the [count] new ads notified for the search [searchId] (its remote id
     * [remoteId], its alert [alertId]): they no longer count in the pushes that [user] has to read.
     */
    fun markAsRead(searchId: Long, remoteId: Long?, alertId: String?, count: Int?, user: User): DomainResult {
        user.setPushCount(maxOf(0, user.getPushCount() - (count ?: 0)))
        return SuccessResult(searchId)
    }
}
