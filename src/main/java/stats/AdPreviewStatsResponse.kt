package stats

/**
 * The preview stats of an ad that the results hand to its card (the user's contacts map, keyed by
 * the ad's tracking id); the card keeps it as it came.
 */
class AdPreviewStatsResponse
