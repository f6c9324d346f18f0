package events

import com.google.android.gms.internal.measurement.n_2

/** An analytics event as the tag rules see it: its parameters, by name. */
class Event(private val params: MutableMap<String, n_2> = LinkedHashMap()) {

    /** A new event with the same parameters; changing it leaves this one as it is. */
    fun copy(): Event = Event(LinkedHashMap(params))

    /** Sets the parameter [name] to [value]. */
    fun put(name: String, value: n_2) {
        params[name] = value
    }

    override fun toString(): String = "Event($params)"
}
