package costs

/** The costs of the property: the same view as [app.ui.costs.CostsView]. */
typealias CostsSectionView = app.ui.costs.CostsView
