package app.ad.mapping

import app.device.ListingHelper
import com.google.android.gms.internal.measurement.I1_2

/** Maps the ads of the server's responses into the app's maps. */
object MapTransformer {

    /**
     * The first ad of [source]'s "data"."list" mapped through [schema] (the resources of a detail
     * parser): "success" "1" and the ad under "data", or "success" "0" when there is none. With
     * [isFullDetail] the fields of the full detail are mapped too.
     */
    @JvmStatic
    fun transform(source: Map<*, *>, schema: Any?, isFullDetail: Boolean): Map<*, *> =
        ListingHelper.convertMap(source, schema as I1_2, isFullDetail)
}
