package adv

/** Who a banner of an ad's detail comes from. */
enum class AdvType {
    Partner,
    Sponsor,
}

/** A banner of an ad's detail that opens [url]. */
data class Adv(val type: AdvType, val url: String)
