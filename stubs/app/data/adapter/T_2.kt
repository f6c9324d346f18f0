// Stand-in for the measurement SDK's upload callback, under the minified name that the code uses:
// c() gets the outcome of one upload for an app id (status, error, response body and headers).
package app.data.adapter

import java.io.IOException

interface T_2 {
    fun c(appId: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?)
}
