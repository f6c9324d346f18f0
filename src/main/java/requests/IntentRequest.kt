package requests

/**
 * Input of an activity-result launcher that starts the given intent as it is: the input that the
 * app's result contract of the web screens (kind 10) reads, [ui.valuation.PropertyValuationResultInput].
 */
typealias IntentRequest = ui.valuation.PropertyValuationResultInput
