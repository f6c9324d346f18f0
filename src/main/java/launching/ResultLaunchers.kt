package launching

/** Starts screens for a result, as the pickers of the forms name it. */
typealias ResultLaunchers = launcher.ActivityLaunchers
