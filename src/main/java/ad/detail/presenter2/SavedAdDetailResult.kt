/*
 * Pairs an ad status code with a nullable ad id, and its toString replaces the generated data
 * class one.
 */
package ad.detail.presenter2

data class SavedAdDetailResult(

    val adStatus: Int,

    val adId: String?

) {

    override fun toString(): String {
        return "SavedAdDetailResultOutput(adStatus=$adStatus, adId=$adId)"
    }
}
