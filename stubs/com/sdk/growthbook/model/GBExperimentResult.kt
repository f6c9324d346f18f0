// Stand-in for the GrowthBook SDK's experiment result (com.sdk.growthbook.model): the variation
// that an experiment callback is told about. The GrowthBook stand-in runs no experiments.
package com.sdk.growthbook.model

class GBExperimentResult
