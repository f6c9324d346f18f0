package app.network.converters

import Cj.T_2
import Cj.l

import app.dispatch.TaskDispatcher
import app.geocoding.BoundingBox
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.mobileservices.maps.model.LngLat
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * Each instance matches a single Java type picked by mConverterType and returns null for every
 * other type.
 */
class ScalarTypeConverterFactory(val mConverterType: Int) : l() {

    override fun c(type: Type, annotations: Array<out Annotation>, retrofit: T_2): retrofit2.Converter<*, *>? {
        return when (mConverterType) {
            ADS_CONVERTER -> if (type == BoundingBox::class.java) {
                TaskDispatcher(11)
            } else null

            LAT_LNG_KIND -> if (type == LatLng::class.java) {
                TaskDispatcher(12)
            } else null

            else -> if (type == LngLat::class.java) {
                TaskDispatcher(13)
            } else null
        }
    }

    companion object {

        private const val ADS_CONVERTER = 0
        private const val LAT_LNG_KIND = 1
        private const val LNG_LAT_KIND = 2

        @JvmField
        val ADS_CONVERTER_INSTANCE = ScalarTypeConverterFactory(ADS_CONVERTER)

        @JvmField
        val LAT_LNG_CONVERTER_INSTANCE = ScalarTypeConverterFactory(LAT_LNG_KIND)

        @JvmField
        val LNG_LAT_CONVERTER_INSTANCE = ScalarTypeConverterFactory(LNG_LAT_KIND)

        /** The factory of the LatLng query values, as the Retrofit clients add it. */
        @JvmField
        val LAT_LNG_CONVERTER = LAT_LNG_CONVERTER_INSTANCE

        /** The factory of the LngLat query values, as the Retrofit clients add it. */
        @JvmField
        val LNG_LAT_CONVERTER = LNG_LAT_CONVERTER_INSTANCE

        /** The same as [LAT_LNG_CONVERTER], the first of the geocoder client's converters. */
        @JvmField
        val PRIMARY = LAT_LNG_CONVERTER_INSTANCE

        /** The same as [LNG_LAT_CONVERTER], the second of the geocoder client's converters. */
        @JvmField
        val FALLBACK = LNG_LAT_CONVERTER_INSTANCE
    }
}
