package urlparams

import app.common.util.NetworkUtils

/**
 * The query parameters that a web page opened from the main screen's tab bar carries, so the site
 * knows where the visit came from ("from=appTabBar").
 */
object DefaultUrlParams : Map<String, String> by NetworkUtils.fromTabBarParams
