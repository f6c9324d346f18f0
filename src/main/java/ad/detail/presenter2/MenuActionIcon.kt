package ad.detail.presenter2

/** An action of the ad detail's toolbar with an icon: the same view as [ui.view.ActionButtonView]. */
typealias MenuActionIcon = ui.view.ActionButtonView
