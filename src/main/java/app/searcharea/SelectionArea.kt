package app.searcharea

/** The area of a search that the user selected on the map, rather than a locality. */
interface SelectionArea
