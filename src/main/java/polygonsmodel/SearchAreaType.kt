package polygonsmodel

/** What the area of a search is: polygons ([PolygonArea]) or a circle ([CircleArea]). */
sealed interface SearchAreaType
