package trackingevents

import app.item.DeeplinkEvent

/** Events about an ad that carry no data. */
enum class AdEvents : DeeplinkEvent {
    /** The ad shown was outdated and is opened again. */
    AD_OUTDATED,
}
