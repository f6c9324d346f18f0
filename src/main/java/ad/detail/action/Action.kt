package ad.detail.action

/**
 * A deferred piece of work of the ad detail that is run on demand.
 */
fun interface Action {
    fun perform()
}

/**
 * An [Action] that may be absent: callers hold it as nullable and run it only when it is set.
 */
typealias OptionalAction = Action
