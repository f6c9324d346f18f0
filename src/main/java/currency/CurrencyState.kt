package currency

/** What the currency setting shows: the symbol of the chosen currency, such as "€". */
data class CurrencyState(val symbol: String)
