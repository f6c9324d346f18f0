package app.results

/** Starts screens for a result without crashing when no app can open them: [launchers.LauncherUtils]. */
typealias ActivityResultHelper = launchers.LauncherUtils
