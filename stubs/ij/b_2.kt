// Stands for OkHttp's Authenticator under the minified name that the code implements: [d] answers
// an authentication challenge with the request to retry (or null), and the library's authenticate
// hands on to it.
package ij

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

interface b_2 : Authenticator {

    fun d(route: Route?, response: Response): D_2?

    override fun authenticate(route: Route?, response: Response): Request? = d(route, response)
}
