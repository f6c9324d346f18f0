package app.ad.repository

import app.login.UserProvider
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User

/**
 * The stored ad details of the signed-in user, and the options they are mapped to models with.
 */
interface AdRepository {

    val adDao: Dao

    val options: Any?

    val userProvider: UserProvider

    /**
     * Reads stored ad details.
     */
    interface Dao {

        /**
         * The stored detail of the ad, or null when none is stored.
         */
        fun findById(id: String): AdDetail?

        /**
         * The stored details of the ads among [ids] that belong to [user].
         */
        fun findByIds(ids: List<String>, user: User): List<AdDetail>?
    }
}
