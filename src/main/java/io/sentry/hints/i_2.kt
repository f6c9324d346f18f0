package io.sentry.hints

import app.compat.CompatHelper
import app.transform.ListTransform

/**
 * A small object of the app, chosen by [kind]: kind 10 is a plain lock that the holders
 * synchronize on, kind 15 the press manager of the ad detail's toolbar actions that the presenter
 * is handed, and kind 4 the transform of a grid section of the ad detail, which turns its features
 * into the label and value rows that the grid shows, as [CompatHelper] kind 4 does for the info
 * card.
 */
class i_2(@JvmField val kind: Int) : ListTransform {

    override fun convert(content: List<*>): ArrayList<*> = CompatHelper(4).convert(content)
}
