package pages

/** One page of the media screen, shown as a tab. */
typealias TabPage = app.media.model.TabModel
