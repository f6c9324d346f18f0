// Stands for Compose runtime's state factory and structural equality policy under the minified
// names that the code uses; ObservableState is Compose's State of a flag.
package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.structuralEqualityPolicy

typealias ObservableState = State<Boolean>

object StateFactory {

    /** A state holding [value], whose writes [policy] compares. */
    @JvmStatic
    fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> =
        androidx.compose.runtime.mutableStateOf(value, policy)
}

object EqualityPolicy {

    /** Writes of an equal value are no change. */
    @JvmField
    val defaultPolicy: SnapshotMutationPolicy<Boolean> = structuralEqualityPolicy()
}
