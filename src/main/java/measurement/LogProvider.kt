package measurement

import logging.LogChannel

/**
 * A logger with one channel per level. Levels 2 and 3 have separate channels for events served
 * from the cache and for events that came through the cloud messaging service.
 */
interface LogProvider {

    fun logChannels(): Channels

    class Channels(
        val firstLevel: LogChannel,
        val secondLevel: LogChannel,
        val secondLevelCached: LogChannel,
        val secondLevelGcm: LogChannel,
        val thirdLevel: LogChannel,
        val thirdLevelCached: LogChannel,
        val thirdLevelGcm: LogChannel,
        val fourthLevel: LogChannel,
        val otherLevel: LogChannel,
    )
}
