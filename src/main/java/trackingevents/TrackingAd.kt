package trackingevents

/** An ad as the tracking tells of it: the same as [app.ads.analytics.AdInfo]. */
typealias TrackingAd = app.ads.analytics.AdInfo
