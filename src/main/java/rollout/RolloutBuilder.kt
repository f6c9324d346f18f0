/*
 * Collects the five fields of a Rollout through chainable setters that each return the builder
 * itself, and checks them only when build is called; calling a setter again replaces the earlier
 * value.
 */
package rollout

/**
 * Builds a [Rollout] one field at a time; every field must be set before [build].
 */
class RolloutBuilder {

    private var rolloutId: String? = null
    private var variantId: String? = null
    private var parameterKey: String? = null
    private var parameterValue: String? = null
    private var timeStamp: Long? = null

    fun setRolloutId(rolloutId: String) = apply { this.rolloutId = rolloutId }

    fun setVariantId(variantId: String) = apply { this.variantId = variantId }

    fun setParameterKey(parameterKey: String) = apply { this.parameterKey = parameterKey }

    fun setParameterValue(parameterValue: String) = apply { this.parameterValue = parameterValue }

    fun setTimeStamp(timeStamp: Long) = apply { this.timeStamp = timeStamp }

    /**
     * Fields are checked in declaration order, so the message names the first one still unset,
     * e.g. "Missing variantId" when only rolloutId was set.
     */
    fun build(): Rollout = Rollout(
        requireNotNull(rolloutId) { "Missing rolloutId" },
        requireNotNull(variantId) { "Missing variantId" },
        requireNotNull(parameterKey) { "Missing parameterKey" },
        requireNotNull(parameterValue) { "Missing parameterValue" },
        requireNotNull(timeStamp) { "Missing timeStamp" }
    )
}
