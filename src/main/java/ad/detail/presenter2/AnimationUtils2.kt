package ad.detail.presenter2

/** Helpers of the toolbar's animations: the same as [app.sorting.AnimationUtils2]. */
typealias AnimationUtils2 = app.sorting.AnimationUtils2
