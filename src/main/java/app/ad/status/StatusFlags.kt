package app.ad.status

/**
 * The flags of an ad's status, one bit each (4 a saved ad, 8 a seen one), as the ad detail hands
 * them back.
 */
object StatusFlags {

    /** Whether [status] has every bit of [flag] set. */
    @JvmStatic
    fun contains(status: Int, flag: Int): Boolean = (status and flag) == flag
}
