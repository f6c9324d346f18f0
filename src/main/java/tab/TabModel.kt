package tab

/**
 * A tab of the media screen: the same class as [app.media.model.TabModel].
 */
typealias TabModel = app.media.model.TabModel
