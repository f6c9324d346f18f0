package sync

/** The scope of an effect that is undone when it leaves the composition: [androidx.compose.runtime.DisposableEffectScope]. */
typealias EffectScope = androidx.compose.runtime.DisposableEffectScope

/** How an effect is undone: [androidx.compose.runtime.DisposableEffectResult]. */
typealias EffectResult = androidx.compose.runtime.DisposableEffectResult
