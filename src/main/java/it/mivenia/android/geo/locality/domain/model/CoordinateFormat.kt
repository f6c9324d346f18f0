package it.mivenia.android.geo.locality.domain.model

import java.math.BigDecimal

/**
 * Writes coordinates for the service's query strings.
 */
object CoordinateFormat {

    /**
     * [value] in plain decimal notation, never in exponent form: 1.0E-5 is written 0.00001.
     */
    @JvmStatic
    fun format(value: Double): String = BigDecimal.valueOf(value).toPlainString()
}
