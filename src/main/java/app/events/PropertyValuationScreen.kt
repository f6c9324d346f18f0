package app.events

/** Screen of a property valuation: the appraisal screen. */
typealias PropertyValuationScreen = AppraisalScreen
