package ad.detail.presenter2

/** The status flags of an ad (saved 4, hidden 8) after ([adStatus]) and before ([prevAdStatus]) its detail. */
data class AdStatusResult(val adStatus: Int, val prevAdStatus: Int) {

    val newStatus: Int
        get() = adStatus

    val oldStatus: Int
        get() = prevAdStatus
}
