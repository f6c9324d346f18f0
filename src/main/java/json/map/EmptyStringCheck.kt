/*
 * Reports whether a value equals the empty string, comparing with ==.
 */
package json.map

object EmptyStringCheck : (Any?) -> Boolean  {
    override fun invoke(v: Any?): Boolean {
        return v == ""
    }
}
