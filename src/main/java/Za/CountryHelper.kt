package Za

import app.velvadex.LocalitySource
import metro.TabTag

/** Tells which level of the map ([LocalitySource]) each tab of the metro screen opens at. */
interface CountryHelper {
    fun getNationType(tab: TabTag): LocalitySource
}
