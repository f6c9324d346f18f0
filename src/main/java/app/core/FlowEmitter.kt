package app.core

/** A call to the server that turns the raw HTTP answer into the parsed one. */
interface FlowEmitter : retrofit2.Call<Any?> {

    /** The parsed answer of [response]; throws when its body cannot be read. */
    fun parseResponse(response: okhttp3.Response): ApiResponse
}
