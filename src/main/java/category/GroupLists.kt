package category

import filter.FilterElement
import filter.ResourceStateFunction
import gr.spitogatos.android.R

/**
 * The value lists of the search filters that several property categories share: the typologies
 * of the home searches (residential G_RE and G_NC), the key features of a home and the "only with"
 * options of every category.
 */
object GroupLists {

    /**
     * The typologies of a residential search (the "tipologia" filter), each sent with the id that
     * the listing service gives that typology.
     */
    val residentialGroups: List<FilterElement> = listOf(
        FilterElement("G_RE1", metadataSource = ResourceStateFunction(R.string.typology_apartment), segmentKeys = mapOf("tip" to "11")),
        FilterElement("G_RE2", metadataSource = ResourceStateFunction(R.string.typology_studio), segmentKeys = mapOf("tip" to "12")),
        FilterElement("G_RE3", metadataSource = ResourceStateFunction(R.string.typology_maisonette), segmentKeys = mapOf("tip" to "13")),
        FilterElement("G_RE4", metadataSource = ResourceStateFunction(R.string.typology_detached_house), segmentKeys = mapOf("tip" to "14")),
    )

    /** The typologies of a G_NC search: homes too, so the residential typologies. */
    val rentalGroups: List<FilterElement>
        get() = residentialGroups

    /** The key features ("keyfeat") that a home search (G_RE and G_NC) offers. */
    val sharedGroups: List<FilterElement> = listOf(
        FilterElement("KEYFEAT_G_RE_1", metadataSource = ResourceStateFunction(R.string.balcony)),
        FilterElement("KEYFEAT_G_RE_2", metadataSource = ResourceStateFunction(R.string.elevator)),
        FilterElement("KEYFEAT_G_RE_3", metadataSource = ResourceStateFunction(R.string.furnished)),
        FilterElement("KEYFEAT_G_RE_4", metadataSource = ResourceStateFunction(R.string.terrace)),
        FilterElement("KEYFEAT_G_RE_5", metadataSource = ResourceStateFunction(R.string.cellar)),
    )

    /** The "only with" options ("solo_con") of a search, the same for every category. */
    val commonGroups: List<FilterElement> = listOf(
        FilterElement("con_foto", metadataSource = ResourceStateFunction(R.string.media_photos_menu)),
    )
}
