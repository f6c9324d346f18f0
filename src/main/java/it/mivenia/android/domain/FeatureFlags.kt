package it.mivenia.android.domain

/** Which optional entries of the menu count their items, from the app's configuration. */
object FeatureFlags {

    @JvmStatic
    fun getInstance(): FeatureFlags = this

    /** The published ads entry counts them where the user can publish ads. */
    fun isOptionalCounterEnabled(): Boolean = ServiceLocator.getConfig().isMyPropertiesEnabled()

    /** The property valuations entry counts them where valuations are offered. */
    fun isToggledCounterEnabled(): Boolean = ServiceLocator.getConfig().isAppraisalEnabled()
}
