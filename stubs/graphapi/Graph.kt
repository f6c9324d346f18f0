// Stands in for the Facebook SDK's Graph API callback and response (com.facebook.GraphRequest.Callback,
// GraphResponse, FacebookRequestError), which no registry here serves: a response carries either
// its JSON object or its error.
package graphapi

import org.json.JSONObject

/** Hears the response of a Graph request. */
fun interface GraphCallback {
    fun onCompleted(facebookResponse: GraphResult)
}

/** The response of a Graph request: its JSON body, or the [error] that the request met. */
class GraphResult(val jsonObject: JSONObject?, val error: GraphError?)

/** The error of a Graph request. */
class GraphError(private val message: String?) {
    fun errorMessage(): String? = message
}
