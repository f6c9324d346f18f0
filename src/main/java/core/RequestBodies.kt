package core

import okhttp3.FormBody
import okhttp3.RequestBody

/** Builds the bodies of the requests to the service. */
object RequestBodies {

    /** A form of [params], each value sent as its text; null values are left out. */
    @JvmStatic
    fun fromMap(params: Map<String, Any?>): RequestBody = FormBody.Builder().apply {
        for ((key, value) in params) {
            if (value != null) add(key, value.toString())
        }
    }.build()
}
