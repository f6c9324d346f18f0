package sync

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

/** Stands for Compose's SkippableUpdater of the node that [composer] is building. */
fun NodeUpdater(composer: Composer): SkippableUpdater<Any?> = SkippableUpdater(composer)
