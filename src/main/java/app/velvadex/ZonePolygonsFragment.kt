package app.velvadex

import androidx.fragment.app.Fragment

/**
 * The metro map screen, whose city and station marker images are loaded under [TAG_RES_ID]
 * (app.helpers2.CommonUtils.buildImageRequest).
 */
class ZonePolygonsFragment : Fragment() {

    companion object {
        /** The tag of the image requests of this screen's markers. */
        const val TAG_RES_ID = "ZonePolygonsFragment"
    }
}
