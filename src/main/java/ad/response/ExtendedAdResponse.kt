/*
 * A positioned ad response that also carries a ChangeKind detail.
 */
package ad.response

class ExtendedAdResponse(
    position : Int,
    adResponse: ImmutableAdResponse,
    val details : ChangeKind
) : BaseAdResponse(position, adResponse)
