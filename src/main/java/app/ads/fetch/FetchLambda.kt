/*
 * Calls getSubwayLines on the holder's target and returns the body, or throws a server exception
 * built from the parsed error body.
 */
package app.ads.fetch

import api.geo.SubwayLinesApi
import app.ad.ObjectHolder
import app.common.util.NetworkUtils
import it.mivenia.android.data.ApiServerException

val loadSubwayLines: (suspend (ObjectHolder) -> List<Any?>) = personall@ { holder ->
    val api = holder.target as SubwayLinesApi
    val response = api.getSubwayLines()
    val listOfOneItem = response.body()
    // A null or empty body counts as failure even when the HTTP status is successful, so it falls
    // through to the throw.
    if (response.raw().isSuccessful && listOfOneItem != null && listOfOneItem.isNotEmpty()) {
        return@personall listOfOneItem
    }
    throw ApiServerException(NetworkUtils.parseErrorBody(response))
}
