package login

/**
 * Result of a profile web page that ran a command; see LoginContract.parseResult.
 */
data class CommandResult(val didSucceed: Boolean)
