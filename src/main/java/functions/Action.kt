package functions

/** An action that takes and returns nothing; RxJava runs it through [call]. */
interface Action : rx.functions.Action0 {

    fun run()

    override fun call() = run()
}
