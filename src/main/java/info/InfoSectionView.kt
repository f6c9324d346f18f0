package info

/** The row of the ad's last update date: the same view as [ui.date.DateRowView]. */
typealias InfoSectionView = ui.date.DateRowView
