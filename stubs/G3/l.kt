// Stands for the Facebook SDK's listener (minified G3.l) that waits in U3.y_2's queue for the app
// settings to load; the stand-in settings manager lets waiting listeners go without calling them.
package G3

/** A listener for the app settings, queued in U3.y_2.e until the settings load. */
class l
