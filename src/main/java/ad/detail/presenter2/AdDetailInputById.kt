package ad.detail.presenter2

/** The input of the ad detail screen opened from the home page: the same class as [app.ad.detail.AdDetailRequest]. */
typealias AdDetailInputById = app.ad.detail.AdDetailRequest
