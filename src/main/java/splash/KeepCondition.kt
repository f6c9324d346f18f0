package splash

/** Whether the splash screen must stay on screen; it is asked again before each frame. */
typealias KeepCondition = androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
