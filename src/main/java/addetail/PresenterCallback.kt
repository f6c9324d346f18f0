package addetail

import ad.detail.presenter2.AdDetailSubscriber

/**
 * The callbacks of the ad detail's [presenter], under the name that it executes them by: the
 * detail's subscriber of the same [kind] ([AdDetailSubscriber]): 0 receives the full ad that the
 * detail loads (the stored copy, then the service's), 1 the user's first contact with the
 * advertiser of the ad.
 */
fun PresenterCallback(presenter: AdDetailPresenter, kind: Int): rx.Subscriber<Any> = AdDetailSubscriber(presenter, kind)
