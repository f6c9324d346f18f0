package app.search.coroutines

/**
 * A sheet whose state the screen drives: the state may refuse a change ([State.confirmValueChange]),
 * selects one of its modes, and the sheet closes with an animation.
 */
abstract class ChannelHolder {

    abstract val state: State

    abstract suspend fun close()

    interface State {
        val confirmValueChange: (Any?) -> Any?

        fun select(mode: ChannelMode): Any?
    }

    companion object {
        @JvmStatic
        fun stateOf(holder: ChannelHolder): State = holder.state
    }
}
