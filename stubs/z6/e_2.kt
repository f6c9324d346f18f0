// Stands for Crashlytics' LogFileManager, minified in the code: [b] is its current log store.
package z6

class e_2(@JvmField val b: c_2)
