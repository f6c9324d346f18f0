package input

/**
 * Where a session runs.
 */
interface Environment
