package app.settings

/** Holds the [provider] that a setting's value is read from. */
class SettingHolder(val provider: Any?)
