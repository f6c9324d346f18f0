package tabs

import app.item.DeeplinkEvent

/**
 * The user switched push alerts of a saved search.
 */
data object PushOption : DeeplinkEvent
