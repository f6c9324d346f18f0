package ad

import it.mivenia.android.model.entity.User
import reactive.ActionCallback
import reactive.Emitter

/**
 * The kind picks the operation; owner.id must be non-null, or the !! throws NullPointerException.
 */
class AdDetailDbAction(
        private val kind: Int,
        private val repository: AdRepository2,
        private val owner: User) : ActionCallback {

    /** The ad that kind 2 reads. */
    private var adId: String? = null

    /** Kind 2: emits the stored copy of the ad [adId] of the current user, when the device holds one. */
    constructor(kind: Int, adId: String, repository: AdRepository2) :
            this(kind, repository, repository.scheduler.getCurrentUser()!!) {
        this.adId = adId
    }

    // 0: deletes the owner's ads, 1: emits all the owner's ads, else: emits the owner's ads with local changes
    override fun accept(t: Any?) {
        val owner = owner
        val repository = repository
        when (kind) {
            0 -> {
                // The argument must be an Emitter; any other type throws ClassCastException.
                val e = t as Emitter
                e.onStart()
                val user = owner.getId()
                // The delete's result is emitted as a single item.
                e.onNext(repository.apiService.adDetailDao.deleteAllByUserId(user!!))
                e.onComplete()
                return
            }
            1 -> {
                val e = t as Emitter
                e.onStart()
                val user = owner.getId()
                val details = repository.apiService.adDetailDao.findByUserId(user!!)
                // Each detail is a separate item; an empty list yields only onStart and
                // onComplete.
                for (detail in details) {
                    e.onNext(detail)
                }
                e.onComplete()
                return
            }
            2 -> {
                val e = t as Emitter
                e.onStart()
                repository.apiService.findByAdId(adId!!)?.let { e.onNext(it) }
                e.onComplete()
                return
            }
            else -> {
                val e = t as Emitter
                e.onStart()
                val user = owner.getId()
                val details = repository.apiService.adDetailDao.findModifiedByUserId(user!!)
                for (detail in details) {
                    e.onNext(detail)
                }
                e.onComplete()
                return
            }
        }
    }

}
