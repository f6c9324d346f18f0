/*
 * Carries a stepper value's label and raw row properties.
 */
package app.model

/**
 * One value of a [Stepper].
 */
data class StepperItem(
    val index: Int,
    val label: String?,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    /**
     * Priority equals the index.
     */
    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
