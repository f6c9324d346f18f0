package tabs

import app.item.DeeplinkEvent

/**
 * The user switched e-mail alerts of a saved search.
 */
data object EmailOption : DeeplinkEvent
