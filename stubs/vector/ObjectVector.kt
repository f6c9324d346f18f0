// Stands for the Compose runtime's MutableVector of callbacks that a copy of Compose UI's focus
// transaction code runs and clears (app.log.ProfileHelper), under the name that the copy uses.
package vector

typealias ObjectVector = androidx.compose.runtime.collection.MutableVector<Function0<*>>
