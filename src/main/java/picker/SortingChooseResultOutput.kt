/*
 * Carries a nullable sort order key as a single-field value.
 */
package picker

data class SortingChooseResultOutput(
    val sortOrderKey: String?
)
