package requests

import responses.FetchResponse

/** A request to the server that is sent when it is executed; the call blocks until it answers. */
interface FetchRequest {
    fun execute(): FetchResponse
}
