package rollout

/**
 * The rollouts that assign the active remote config values.
 */
data class RolloutsState(val rollouts: Set<Rollout>)
