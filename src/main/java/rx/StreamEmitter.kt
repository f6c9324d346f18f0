package rx

/** The side of a stream of values that its source hands each value to, then the completion. */
interface StreamEmitter : Emitter<Any?> {

    fun onComplete() = onCompleted()
}
