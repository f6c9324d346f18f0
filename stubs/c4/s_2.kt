// Stand-in for the Facebook login SDK's LoginClient.Result, under the minified name that the code
// uses: the outcome of a login request, with its code, tokens and error details.
package c4

class s_2(
    @JvmField val request: q_2?,
    @JvmField val code: r_2,
    @JvmField val token: Any?,
    @JvmField val authenticationToken: Any?,
    @JvmField val errorMessage: String?,
    @JvmField val errorCode: String?
)
