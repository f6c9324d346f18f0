// Stand-in for the Didomi consent SDK's callback type (io.didomi.sdk), which no registry here
// serves: the work that the app hands to Didomi.onReady and Didomi.onError.
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    @Throws(Exception::class)
    fun call()
}
