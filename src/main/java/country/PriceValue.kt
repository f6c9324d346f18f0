package country

/** A price: its [amount] in the currency [currency] (its symbol). */
data class PriceValue(val currency: String, val amount: String)
