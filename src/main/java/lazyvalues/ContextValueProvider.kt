package lazyvalues

import android.content.Context
import app.sync.SyncState

/**
 * A value read from [context] when first needed: kind 2 is the state of the sync of the user's
 * data (the sync state of ad.AdRepository, as CommonUtils.createDataSource builds it).
 */
class ContextValueProvider(private val context: Context, @JvmField val kind: Int) : () -> SyncState {

    override fun invoke(): SyncState = when (kind) {
        2 -> SyncState(context.applicationContext)
        else -> throw IllegalStateException("No value of kind $kind")
    }
}
