/*
 * Gives a depth-first search the overridden members of a callable descriptor as its neighbours; a
 * null descriptor yields an empty list. One flag controls the lookup: when true, neighbours come
 * from the descriptor's original. The same flag also serves as the enabled switch, the follow
 * decision and a factor in ad ranking.
 */
package app.util.descriptor

import details.AdDetailCompanion
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator
import kotlin.collections.emptyList
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import filters.FilterBase

open class OverriddenNeighbors : DFS.Neighbors<CallableMemberDescriptor>, FilterBase {

    @JvmField
    var includeOverridden: Boolean = false

    // The second flag is accepted but not used.
    constructor(includeOverridden: Boolean, secondFlag: Boolean) {
        this.includeOverridden = includeOverridden
    }

    /**
     * Kind 5 reads the flag from the service locator once, at construction, so later changes there
     * are not seen; every other kind starts false.
     */
    constructor(kind: Int) {
        includeOverridden = when (kind) {
            5 -> ServiceLocator.getInstance().isFlagEnabled()
            else -> false
        }
    }

    constructor()

    override fun getNeighbors(current: CallableMemberDescriptor?): Iterable<CallableMemberDescriptor> {
        val descriptor = (if (includeOverridden) {
            current?.original
        } else {
            current
        })
        return descriptor?.overriddenDescriptors ?: emptyList()
    }

    override fun isEnabled(): Boolean {
        return includeOverridden
    }

    /**
     * An active, promoted ad ranks 3 only when the flag is set. Otherwise an active ad ranks 0 and
     * an inactive one ranks 2, so with the flag false an active promoted ad ranks 0.
     */
    open fun rankAd(ad: Ad): Int {
        return if (ad.isActive() && ad.isPromoted() && includeOverridden) {
            3
        } else if (ad.isActive()) {
            0
        } else {
            2
        }
    }

    override fun shouldFollow(ad: AdDetailCompanion): Boolean {
        return includeOverridden
    }
}
