package ad.detail.presenter2

/** Tracks, once, that a unit of a project was viewed: the same observer as [AdDetailLifecycleObserver]. */
typealias SubAdLifecycleObserver = AdDetailLifecycleObserver
