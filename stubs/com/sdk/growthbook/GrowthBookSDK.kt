// Stand-in for the GrowthBook feature-flag SDK (com.sdk.growthbook): the GrowthBook served here
// gives a feature's value only as a GBValue wrapper, not as the plain value that the app reads.
// This stand-in evaluates no rules and runs no experiments: it answers each feature with the
// value that it was given for it, and a feature that it was not given has no value.
package com.sdk.growthbook

import com.sdk.growthbook.model.GBFeatureResult

class GrowthBookSDK(private val features: Map<String, Any?>) {

    /** The result for the feature [id]: its value, or null when the feature is unknown. */
    fun feature(id: String): GBFeatureResult = GBFeatureResult(features[id])
}
