package app.launcher

/** Starts the app's activities: [navigation.ActivityStarter]. */
typealias ActivityStarter = navigation.ActivityStarter
