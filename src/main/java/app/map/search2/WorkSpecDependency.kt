package app.map.search2

/**
 * A dependency between two work specifications.
 *
 * @property workSpecId The identifier for the work specification
 * @property prerequisiteId The identifier of one of the work specifications that you depend on in
 * order to finish
 */
class WorkSpecDependency(
    @JvmField
    val workSpecId: String?,
    @JvmField
    val prerequisiteId: String
)
