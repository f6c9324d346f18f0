/*
 * Holds timetable features under ItemType.COWORKING_TIMETABLE with a title and a required maxLines
 * limit.
 */
package ad.detail.presenter2

data class TimetableSection(
    val features: List<*>,
    override val title: TextSectionTitle,
    override val maxLines: Int,
) : AdSectionSpec(type = ItemType.COWORKING_TIMETABLE),
    HasTitle,
    HasMaxLines {

    override fun toString(): String = "Schedules(features=$features, title=$title, maxLines=$maxLines)"
}
