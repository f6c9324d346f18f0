package rollout

/**
 * One rollout assignment: the rollout and its variant, the parameter it sets with the value it
 * gives it, and the template version it comes from.
 */
data class Rollout(
    val rolloutId: String,
    val variantId: String,
    val parameterKey: String,
    val parameterValue: String,
    val timeStamp: Long
)
