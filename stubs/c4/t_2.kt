// Stand-in for the Facebook login SDK's LoginClient, under the minified name that the code uses:
// it holds the pending request in g and hands each completed result to its listener.
package c4

class t_2(@JvmField var g: q_2?, private val onCompleted: (s_2) -> Unit) {

    /** Completes the pending request with [result]: the request is cleared, then the listener runs. */
    fun c(result: s_2) {
        g = null
        onCompleted(result)
    }
}
