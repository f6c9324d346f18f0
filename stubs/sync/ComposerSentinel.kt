// Stands for Compose's structural equality policy (androidx.compose.runtime.structuralEqualityPolicy)
// as compiled code reads it, a shared object: the policy that the theme's color states compare
// their values by.
package sync

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

object ComposerSentinel : SnapshotMutationPolicy<Any?> by structuralEqualityPolicy<Any?>()
