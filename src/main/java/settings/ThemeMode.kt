package settings

/** The appearance row of the profile menu: [app.common.util.ThemeOption] (NONE hides the row). */
typealias ThemeMode = app.common.util.ThemeOption
