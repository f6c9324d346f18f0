// Stand-in for the Facebook login SDK's login method that gets a token from the Facebook app,
// under the minified name that the code uses: n completes the pending request with the bundle
// that the app answered.
package c4

import android.os.Bundle

class m(loginClient: t_2) : A_2(loginClient) {

    /** Completes [request] with the answer [result]: a success that carries the bundle as its token. */
    fun n(request: q_2, result: Bundle) {
        e().c(s_2(request, r_2.SUCCESS, result, null, null, null))
    }
}
