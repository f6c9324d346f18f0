package geohashing

import ch.hsr.geohash.GeoHash

/**
 * A geohash cell, over the served geohash library, with access to its latitude and longitude bits
 * for stepping from cell to cell. Bits come as pairs of (right-aligned value, number of bits); the
 * cell's bits interleave them, starting with a longitude bit.
 */
class GeoHashCode private constructor(private val hash: GeoHash) {

    private val bits: Long = hash.longValue()
    private val significantBits: Int = hash.significantBits()

    /** The latitude bits: every second bit of the cell, from the second one. */
    fun latitudeBits(): LongArray {
        val count = significantBits / 2
        return longArrayOf(everySecondBit(bits shl 1, count), count.toLong())
    }

    /** The longitude bits: every second bit of the cell, from the first one. */
    fun longitudeBits(): LongArray {
        val count = significantBits - significantBits / 2
        return longArrayOf(everySecondBit(bits, count), count.toLong())
    }

    fun eastNeighbour(): GeoHashCode = GeoHashCode(hash.easternNeighbour)

    fun westNeighbour(): GeoHashCode = GeoHashCode(hash.westernNeighbour)

    /** The cell as its base 32 text, such as "u0nd9h". */
    fun toBase32(): String = hash.toBase32()

    companion object {

        private const val FIRST_BIT = Long.MIN_VALUE

        @JvmStatic
        fun fromString(geoHash: String): GeoHashCode = GeoHashCode(GeoHash.fromGeohashString(geoHash))

        /** The cell made of [latitudeBits] and [longitudeBits], interleaved from a longitude bit. */
        @JvmStatic
        fun fromBits(latitudeBits: LongArray, longitudeBits: LongArray): GeoHashCode {
            val latitudeCount = latitudeBits[1].toInt()
            val longitudeCount = longitudeBits[1].toInt()
            var latitude = latitudeBits[0] shl (64 - latitudeCount)
            var longitude = longitudeBits[0] shl (64 - longitudeCount)
            var result = 0L
            val total = latitudeCount + longitudeCount
            for (i in 0 until total) {
                result = result shl 1
                if (i % 2 == 0) {
                    if (longitude and FIRST_BIT != 0L) result = result or 1L
                    longitude = longitude shl 1
                } else {
                    if (latitude and FIRST_BIT != 0L) result = result or 1L
                    latitude = latitude shl 1
                }
            }
            return GeoHashCode(GeoHash.fromLongValue(result shl (64 - total), total))
        }

        private fun everySecondBit(bits: Long, count: Int): Long {
            var remaining = bits
            var value = 0L
            for (i in 0 until count) {
                value = value shl 1
                if (remaining and FIRST_BIT != 0L) value = value or 1L
                remaining = remaining shl 2
            }
            return value
        }
    }
}
