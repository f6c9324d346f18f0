package R6

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

/**
 * Stands for Firebase's Deferred.DeferredHandler as the code implements it: [d] gets the provider
 * once it is available, and the library's name hands on to it.
 */
interface a_2 : Deferred.DeferredHandler<Any?> {

    fun d(event: b_2)

    override fun handle(provider: Provider<Any?>) = d(provider)
}
