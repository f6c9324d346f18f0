package app.search.coroutines2

import ad.AdRepository
import it.mivenia.android.model.entity.AdDetail

/**
 * The stored ads that the current user hid (status flag 8), which the searches leave out of their
 * results. Throws when no user is signed in, as the stored ads belong to one.
 */
internal fun AdRepository.blacklistedAds(): List<AdDetail> {
    val user = dataSource.userProvider.getCurrentUser() ?: throw Exception("User not found")
    return dataSource.adDao.findByUserId(user.getId()!!).filter { (it.status ?: 0) and 8 != 0 }
}
