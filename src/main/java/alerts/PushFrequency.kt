package alerts

/** How often a saved search notifies the user of new ads. */
enum class PushFrequency {
    REAL_TIME,
    DAILY,
    OFF,
}
