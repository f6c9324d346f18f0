/*
 * Pairs a currency's code with the symbol shown for it.
 */
package app.common.util

class CurrencyInfo(val code: String, val symbol: String)
