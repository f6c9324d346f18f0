package sectionlist

/** The card of a section that lists rows: the same as [section.SectionView]. */
typealias SectionListView = section.SectionView
