package it.mivenia.android.property.valuation.data.api.model

/**
 * Thrown when the property valuation service is switched off by the feature flags.
 */
class PropertyValuationServiceNotAvailableException : Exception("Property valuation service is not available")
