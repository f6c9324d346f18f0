package app.locality2

import com.google.android.gms.internal.measurement.n_2

/** The parameters that tag rules set while they run, by name. */
class ParamStore {

    private val values = LinkedHashMap<String, n_2>()

    /** Sets the parameter [key] to [value]. */
    fun put(key: String, value: n_2) {
        values[key] = value
    }

    override fun toString(): String = "ParamStore($values)"
}
