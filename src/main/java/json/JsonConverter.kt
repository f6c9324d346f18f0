package json

import com.google.gson.Gson

/** Turns the app's objects into JSON and back with [gson]; [kind] names its role. */
class JsonConverter(@JvmField val gson: Gson, @JvmField val kind: Int) {

    constructor(gson: Gson) : this(gson, 0)
}
