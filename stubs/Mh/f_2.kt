// Stands for Kotlin's scope function `let` under the minified name that the anonymous-ads sync
// (app.ad.continuation.StateHolder kind 10) calls: [c0] runs [block] on [value] and gives its result.
package Mh

object f_2 {

    @JvmStatic
    fun <T, R> c0(value: T, block: (T) -> R): R = block(value)
}
