/*
 * Checks Price's serializer in both directions: keys may come in any order, optional parts that
 * are left out are not written, and a missing required part fails decoding with its name.
 */
package ad.data.model

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** An ad's price as the listings and the ad detail read it. */
class PriceSerializerTest {

    @Test
    fun readsInAnyOrderWithTheOptionalPartsAbsent() {
        // The keys come in a different order from the constructor's, and raw is absent, so it
        // decodes to its default.
        assertEquals(
            Price(value = "250.000 €", currency = "EUR", isHidden = false, discount = "-5%"),
            Json.decodeFromString(Price.serializer(), """{"discount":"-5%","currency":"EUR","isHidden":false,"value":"250.000 €"}""")
        )
    }

    @Test
    fun writesNoAbsentPartAndReadsItBack() {
        val price = Price(value = "900 €", raw = 900, currency = "EUR", isHidden = true)
        val json = Json.encodeToString(Price.serializer(), price)
        // No discount key is written because the price has none. Decoding the result gives back an
        // equal price.
        assertEquals("""{"value":"900 €","raw":900,"currency":"EUR","isHidden":true}""", json)
        assertEquals(price, Json.decodeFromString(Price.serializer(), json))
    }

    @Test
    fun namesTheMissingRequiredParts() {
        val e = assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(Price.serializer(), """{"value":"1 €","raw":1}""")
        }
        // containsAll, so the exception may list other fields as well.
        assertTrue(e.missingFields.containsAll(listOf("currency", "isHidden")))
    }
}
