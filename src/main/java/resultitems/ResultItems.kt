package resultitems

/** An item of the detail of a mortgage result, told apart by its [id]. */
sealed class ResultItem(val id: String)

/** A link to more about the result; [params] are those of the result it opens. */
class LinkItem(id: String, val params: Map<String, String>?) : ResultItem(id)

/** A feature of the result. */
class FeatureItem(id: String, val label: String, val value: String?) : ResultItem(id)

/** A section that opens to show more ([expanded]). */
class ExpandableItem(id: String, val title: String, var expanded: Boolean = false) : ResultItem(id)

/** The urban risks of the area. */
class UrbanRiskItem(id: String, val risks: List<String>) : ResultItem(id)

/** A statistic that the user can show or hide ([checked]). */
class StatisticsItem(id: String, val label: String, var checked: Boolean = false) : ResultItem(id)

/** One of the [OptionGroupItem.options]; [position] is its place in the group. */
class OptionItem(id: String, val label: String, val position: Int, var selected: Boolean = false) : ResultItem(id)

/** Options of which one is selected. */
class OptionGroupItem(id: String, val options: List<OptionItem>) : ResultItem(id)
