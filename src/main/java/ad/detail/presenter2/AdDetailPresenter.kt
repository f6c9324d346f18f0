package ad.detail.presenter2

/** The presenter of the ad detail screen. */
typealias AdDetailPresenter = addetail.AdDetailPresenter
