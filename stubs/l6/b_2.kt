// Stands for WorkManager's Operation.State under its minified name.
package l6

typealias b_2 = androidx.work.Operation.State
