package ad.detail.presenter2

/** A row of an auction's sales or deposit: a label and its value. */
typealias FeatureData = it.mivenia.android.ad.detail.domain.model.Feature
