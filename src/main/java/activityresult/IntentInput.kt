package activityresult

/**
 * The input of an activity-result launcher that starts a ready-made intent: the same input that
 * the web view launchers of the main screen take.
 */
typealias IntentInput = ui.valuation.PropertyValuationResultInput
