package app.filter

/**
 * The groups of property categories whose filters the search offers: residential (G_RE),
 * commercial (G_CO), land (G_TE), new constructions (G_NC) and the group G_AP.
 */
enum class FilterGroup {
    G_RE,
    G_CO,
    G_TE,
    G_NC,
    G_AP,
}
