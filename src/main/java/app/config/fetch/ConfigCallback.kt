package app.config.fetch

/**
 * Told by a config provider's fetch when its values are ready.
 */
interface ConfigCallback
