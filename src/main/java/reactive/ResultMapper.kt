package reactive

/** Maps each value of an RxJava stream ([call]) to the value that goes on ([mapResult]). */
interface ResultMapper : rx.functions.Func1<Any?, Any?> {

    fun mapResult(value: Any?): Any?

    override fun call(t: Any?): Any? = mapResult(t)
}
