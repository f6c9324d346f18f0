package settings

/** Builds the filter settings of searches: their runtime environment, loaded from the app's data. */
typealias SettingsRepository = app.startup.EmojiCompatLoader
