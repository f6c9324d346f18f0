package translation

import ad.AdRepository
import it.mivenia.android.ad.domain.model.Ad
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Translates the description of [ad] through [repository] (an ad.AdRepository) and hands the result,
 * mapped by [mapping], to the subscriber of [execute] on the main thread. [cancel] drops a
 * translation that is still running.
 */
class TranslateAdTask(
    private val ad: Any?,
    private val repository: Any?,
    private val mapping: Func1<Any?, Any?>,
) {

    private var subscription: Subscription? = null

    fun execute(subscriber: Subscriber<Any?>) {
        subscription =
            (repository as AdRepository).translate(ad as Ad)
                .map(mapping)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    fun cancel() {
        subscription?.unsubscribe()
    }
}
