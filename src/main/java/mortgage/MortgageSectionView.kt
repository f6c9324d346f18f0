package mortgage

/** The mortgage offer for the property: the same view as [mortgage.view.MortgageView]. */
typealias MortgageSectionView = mortgage.view.MortgageView
