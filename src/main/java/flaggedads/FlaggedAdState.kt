package flaggedads

/** An ad that waits for an email to be sent about it. */
interface FlaggedAdState
