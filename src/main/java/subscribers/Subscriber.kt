package subscribers

/** What gets a source's values ([onNext]), then its error or its end. */
interface Subscriber {

    fun onNext(value: Any?)

    fun onError(e: Throwable)

    fun onComplete()
}
