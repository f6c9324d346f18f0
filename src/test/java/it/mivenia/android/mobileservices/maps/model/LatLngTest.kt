package it.mivenia.android.mobileservices.maps.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** A map point: latitude is clamped to the poles, longitude wraps round the date line. */
class LatLngTest {

    @Test
    fun clampsAndWraps() {
        val point = LatLng(95.0, 190.0)
        assertEquals(90.0, point.latitude, 0.0)
        assertEquals(-170.0, point.longitude, 1e-9)
        assertEquals(-180.0, LatLng(0.0, 180.0).longitude, 0.0)
        assertEquals(LatLng(-90.0, 10.0), LatLng(-100.0, -350.0))
    }

    @Test
    fun equalityIsBitwise() {
        assertNotEquals(LatLng(0.0, 0.0), LatLng(-0.0, 0.0))
        assertEquals(LatLng(Double.NaN, 1.0), LatLng(Double.NaN, 1.0))
    }
}
