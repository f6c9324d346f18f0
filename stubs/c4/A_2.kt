// Stand-in for the Facebook login SDK's LoginMethodHandler, under the minified name that the code
// uses: a login method works for one login client, which e() returns.
package c4

open class A_2(@JvmField val loginClient: t_2) {
    fun e(): t_2 = loginClient
}
