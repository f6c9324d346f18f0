package app.ui.handlers

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import graphapi.GraphCallback
import graphapi.GraphResult
import java.util.concurrent.CountDownLatch

    /**
     * Handles the Graph API reply for the photo at index. An error response, a missing JSON body
     * or an empty "uri" (optString gives an empty string when the key is absent) throws, and the
     * exception is caught and stored in host.errors at that index. Otherwise the uri is written to
     * paths at that index. The latch is counted down after either outcome, so a thread waiting on
     * it is released once every photo has reported.
     */
    class PhotoStagingCallback(
        @JvmField val paths: Array<String>,
        @JvmField val index: Int,
        @JvmField val host: RecentSearchesShown,
        @JvmField val latch: CountDownLatch,
    ) : GraphCallback {
        override fun onCompleted(facebookResponse: GraphResult) {
            try {
                facebookResponse.error?.let {
                    throw FacebookGraphResponseException(
                        facebookResponse,
                        it.errorMessage() ?: "Error staging photo.",
                    )
                }
                val data = facebookResponse.jsonObject
                    ?: throw FacebookException("Error staging photo.")
                paths[index] = data.optString("uri").takeIf { it.isNotEmpty() }
                    ?: throw FacebookException("Error staging photo.")
            } catch (ire: Exception) {
                host.errors[index] = ire
            }
            latch.countDown()
        }
    }
