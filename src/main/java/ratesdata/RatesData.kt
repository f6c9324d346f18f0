package ratesdata

/** The mortgage rates shown for an ad: those of one type of rate. */
sealed interface RatesData

data object FixedRates : RatesData

data object VariableRates : RatesData

data object MixedRates : RatesData

data object CappedRates : RatesData
