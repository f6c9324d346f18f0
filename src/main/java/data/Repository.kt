package data

/** A source of the app's data that a screen reads through. */
interface Repository
