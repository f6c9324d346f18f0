package app.homepage.tracking

import app.item.AnalyticsEvent
import user.tracking.EntryPoint

/** The home page's banner was clicked, through [source]: the logo or the banner itself. */
data class BannerClicked(val source: EntryPoint) : AnalyticsEvent("Homepage", "Clicked", "Banner - ${source.name}")
