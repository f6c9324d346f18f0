package app.di.activity

/**
 * Entry point through which an activity component provider reads the retained component from the
 * provider that holds it.
 */
interface RetainedComponentEntryPoint
