/*
 * Pairs an ImmutableAdResponse with a list position; subclasses attach extra data.
 */
package ad.response

open class BaseAdResponse(
    val position : Int,
    val adResponse: ImmutableAdResponse
)
