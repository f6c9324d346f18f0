package app.tasks

/** Hears the result of a pending operation. */
interface ResultCallback
