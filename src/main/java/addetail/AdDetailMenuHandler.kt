package addetail

/** The menu of an ad's detail: [ad.detail.presenter2.DetailMenuProvider]. */
typealias AdDetailMenuHandler = ad.detail.presenter2.DetailMenuProvider
