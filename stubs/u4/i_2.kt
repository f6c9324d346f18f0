// Stands for Google's Data Transport TransportContext (AutoValue, minified u4.i_2): the backend
// that events go to, its extras and the priority. [a] starts a builder.
package u4

class i_2(
    @JvmField val backendName: String,
    @JvmField val extras: ByteArray?,
    @JvmField val priority: r4.d_2,
) {

    /** Builds a context: [y] sets the backend name, [b] the extras, [c] the priority; [g] builds. */
    class Builder {

        private var backendName: String? = null

        @JvmField
        var b: ByteArray? = null

        @JvmField
        var c: r4.d_2? = null

        fun y(name: String?): Builder {
            if (name == null) throw NullPointerException("Null backendName")
            backendName = name
            return this
        }

        /** A missing backend name or priority throws, naming every missing property. */
        fun g(): i_2 {
            var missing = ""
            if (backendName == null) missing += " backendName"
            if (c == null) missing += " priority"
            if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
            return i_2(backendName!!, b, c!!)
        }
    }

    companion object {

        @JvmStatic
        fun a(): Builder = Builder()
    }
}
