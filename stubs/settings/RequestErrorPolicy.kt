// Stands in for the Facebook SDK's FacebookRequestErrorClassification (com.facebook): how the
// errors of the SDK's requests are told apart; the default one knows no server-specific codes.
package settings

class RequestErrorPolicy(val transientCodes: Set<Int>, val loginRecoverableCodes: Set<Int>) {

    companion object {
        private val DEFAULT = RequestErrorPolicy(setOf(1, 2, 4, 9, 17, 341), setOf(102, 190))

        @JvmStatic
        fun defaultPolicy(): RequestErrorPolicy = DEFAULT
    }
}
