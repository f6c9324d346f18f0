package handlers

import ad.detail.action.DetailActionFunction
import ad.detail.action.PairEventHandler
import ad.detail.action.ViewEventHandler

/**
 * The handlers that the ad detail's sections call back on the user's actions, each bound to its
 * method of the presenter.
 */
class ActionHandlers(
    @JvmField val onSurfaceDetailClicked: ViewEventHandler,
    @JvmField val onMortgageBannerButtonClick: PairEventHandler,
    @JvmField val onAdvBannerButtonClick: PairEventHandler,
    @JvmField val onAuctionPvpClick: DetailActionFunction,
    @JvmField val onExternalUrlClick: DetailActionFunction,
    @JvmField val onCoworkingClicked: ViewEventHandler,
    @JvmField val onKeyFeaturesViewAllClicked: DetailActionFunction,
    @JvmField val onExpandFeatureTagsClick: DetailActionFunction,
    @JvmField val onFloorPlanClick: DetailActionFunction,
    @JvmField val onPlansPositionChange: ViewEventHandler,
    @JvmField val onPreviewImageClick: ViewEventHandler,
    @JvmField val onInsertNoteClicked: ViewEventHandler,
    @JvmField val onMortgageSectionClick: DetailActionFunction,
    @JvmField val onMapPressed: DetailActionFunction,
    @JvmField val onAdvInfoClick: ViewEventHandler,
    @JvmField val onReportErrorClicked: DetailActionFunction,
    @JvmField val onEnergyEfficiencyDetailClick: DetailActionFunction,
)
