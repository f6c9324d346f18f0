package polygonsmodel

/** The area of the search is made of polygons. */
data object PolygonArea : SearchAreaType
