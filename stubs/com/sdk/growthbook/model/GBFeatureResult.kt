// Stand-in for the GrowthBook SDK's feature result (com.sdk.growthbook.model): the value that a
// feature has, null for an unknown feature.
package com.sdk.growthbook.model

class GBFeatureResult(val value: Any?)
