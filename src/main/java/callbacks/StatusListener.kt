package callbacks

import java.io.Serializable

/** Hears how a piece of work is doing: its state, its errors and its two progress values. */
interface StatusListener {

    fun onStateChanged(state: Int)

    fun notifyError(code: Int, data: Serializable?)

    fun onValuesChanged(first: Int, second: Int)
}
