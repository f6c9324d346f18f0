package it.mivenia.android.sync

import ad.AdRepository
import app.search.serialization.SearchRepository
import rx.Single

/** Status 1: a row that the last sync did not find on the services any more (the unknown state). */
private const val STATUS_UNKNOWN = 1

/** Deletes the current user's ads left in the unknown state; the number deleted (0 without a user). */
fun AdRepository.deleteUnknown(): Single<Int> = Single.fromCallable {
    val userId = dataSource.userProvider.getCurrentUser()?.getId()
    if (userId == null) 0 else dataSource.adDetailDao.deleteUnlistedByUserId(userId)
}

/** Deletes the current user's searches left in the unknown state; the number deleted (0 without a user). */
fun SearchRepository.deleteUnknown(): Single<Int> = Single.fromCallable {
    val userId = searchCache.getCurrentUser()?.getId()
    if (userId == null) 0 else dao.deleteByStatus(userId, STATUS_UNKNOWN)
}

/** The new ads that the current user's searches have to notify, all together (0 without a user). */
fun SearchRepository.countEmptyResultNew(): Single<Int> = Single.fromCallable {
    val userId = searchCache.getCurrentUser()?.getId()
    if (userId == null) 0 else dao.getSumSearchNotificationCount(userId)
}
