package holders

/**
 * An object that task listeners are attached to.
 */
interface TargetHolder
