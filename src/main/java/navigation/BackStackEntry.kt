package navigation

/** An ad to go back to from the ad opened after it: the same as [AdParameters]. */
typealias BackStackEntry = AdParameters
