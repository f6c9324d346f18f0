package mediasection

/** A tab of the media screen: its kind of section and what the section shows. */
typealias TabModel = app.media.model.TabModel
