package scope

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the coroutine [scope] of a composition, in which its click actions launch their work.
 */
class ScopeHolder(val scope: CoroutineScope)
