// Stand-in for the GrowthBook SDK's experiment (com.sdk.growthbook.model): the experiment that an
// experiment callback is told about. The GrowthBook stand-in runs no experiments.
package com.sdk.growthbook.model

class GBExperiment
