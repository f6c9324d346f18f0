package carousel

/** The holder of one image of a carousel. */
typealias CarouselViewHolder = app.ui.list.RowViewHolder
