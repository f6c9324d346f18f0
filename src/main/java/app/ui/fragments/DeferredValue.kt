/*
 * Computes a value only when invoked: kind 0 builds a result from the helper's context, and any
 * other kind returns the fragment's parent fragment.
 */
package app.ui.fragments

import android.content.Context
import app.map.search2.DelegatingHelper
import app.util3.CollectionUtils
import zonelist.ZoneListFragment

internal class DeferredValue(private val source: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> CollectionUtils.fromContext((source as DelegatingHelper).context as Context)
        else -> (source as ZoneListFragment).requireParentFragment()
    }
}
