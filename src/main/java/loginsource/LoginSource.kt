package loginsource

/**
 * Where a login was asked for: the code that travels with the login screen's intent as its
 * "loginFrom" and comes back with its result.
 */
typealias LoginSource = Int
