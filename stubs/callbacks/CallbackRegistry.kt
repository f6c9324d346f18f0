// Stands in for the Facebook SDK's callback manager (com.facebook.internal): the result handlers
// of one screen by request code, and those registered for the whole process.
package callbacks

class CallbackRegistry {

    @JvmField
    val callbacks: MutableMap<Int, ResultHandler> = HashMap()

    companion object {
        /** Guards [staticCallbacks]. */
        @JvmField
        val staticLock = Any()

        @JvmField
        val staticCallbacks: MutableMap<Int, ResultHandler> = HashMap()
    }
}
