package fragments

/** Hands results between fragments through their parent fragment manager. */
typealias FragmentResults = app.util.AppUtils
