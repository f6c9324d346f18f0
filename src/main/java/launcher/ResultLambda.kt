package launcher

import activityresult.ActivityOutcome

/** Hears the outcome of an activity started for its result. */
typealias ResultLambda = (ActivityOutcome) -> Unit
