// Stand-in for a Google Analytics for Firebase (measurement SDK) flag, under the minified name that
// the code uses: a named setting and its default. No flag service runs here to override it, so a()
// gives the default.
package app.data.adapter

class G_2<V>(@JvmField val key: String, private val defaultValue: V) {
    fun a(): V = defaultValue
}
