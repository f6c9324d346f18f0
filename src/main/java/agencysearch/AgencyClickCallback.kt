package agencysearch

/** What a tap on an agency's card does. */
typealias AgencyClickCallback = app.drawing.MultiLambda
