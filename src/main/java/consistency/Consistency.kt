package consistency

/** The surfaces of an ad: [it.mivenia.android.ad.detail.surface.data.model.Consistency]. */
typealias Consistency = it.mivenia.android.ad.detail.surface.data.model.Consistency
