package ratesaction

/** The type of mortgage rate that the user picks on the rates of an ad. */
sealed interface RatesAction

data object FixedRateSelected : RatesAction

data object VariableRateSelected : RatesAction

data object MixedRateSelected : RatesAction

data object CappedRateSelected : RatesAction
