// Stands in for the Facebook SDK's request codes (com.facebook.internal): each kind of request the
// SDK starts for a result has its own code, at a fixed offset from the SDK's base code.
package callbacks

enum class RequestCodeOffset(private val offset: Int) {
    Login(0);

    fun toRequestCode(): Int = BASE_REQUEST_CODE + offset

    private companion object {
        /** The first request code the SDK uses; the app's own requests stay below it. */
        const val BASE_REQUEST_CODE = 0x7000
    }
}
