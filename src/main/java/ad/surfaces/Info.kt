package ad.surfaces

/**
 * A line of a surface of an ad: what it measures and the measure, as the ad detail builds them
 * from the surface table (a feature of the ad).
 */
internal typealias Info = it.mivenia.android.ad.detail.domain.model.Feature
