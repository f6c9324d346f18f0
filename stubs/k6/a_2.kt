package k6

/** Stands for the task that Volley runs once a response is delivered (minified name): a Runnable. */
typealias a_2 = java.lang.Runnable
