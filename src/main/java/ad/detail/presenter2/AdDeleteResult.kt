package ad.detail.presenter2

/** How an ad detail opened for a result ended: whether the ad was deleted there ([isSuccessful]). */
data class AdDeleteResult(val isSuccessful: Boolean)
