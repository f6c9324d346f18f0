package app.ads.analytics

/** What the user asked of the mortgage offer of an ad. */
enum class MortgageActionType {
    Calculate,
    Consultancy,
}
