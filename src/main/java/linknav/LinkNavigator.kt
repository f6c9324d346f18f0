package linknav

import linkmodel.Link

/** Opens a link of the advertiser. */
interface LinkNavigator {
    fun openLink(link: Link)
}
