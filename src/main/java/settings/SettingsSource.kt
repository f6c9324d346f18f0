package settings

/** A source of settings that an adapter reads; the adapter keeps it as its target. */
interface SettingsSource
