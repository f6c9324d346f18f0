package app.velvadex

/**
 * The metro map screen (the map tab of the metro picker), whose city and station marker images are
 * loaded under [VelvaDexFragment.TAG_RES_ID] (app.helpers2.CommonUtils.buildImageRequest).
 */
typealias ZonePolygonsFragment = VelvaDexFragment
