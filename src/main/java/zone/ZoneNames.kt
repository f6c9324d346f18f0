package zone

/** The zone screen, as the collectors of its states name it: [SelectLocalityFragment]. */
typealias SelectZoneFragment = SelectLocalityFragment

/** The arguments of the zone screen's view model: [ZoneViewModelArgs]. */
typealias SelectZoneArgs = ZoneViewModelArgs

/** The zone screen's view model: [ZoneViewModel]. */
typealias SelectLocalityViewModel = ZoneViewModel

/** The clicks of the zone screen's buttons, told apart by their action: [ZoneClickListener]. */
typealias SelectLocalityClickListener = ZoneClickListener

/** Whether the user touched the map, which folds the list away: the [BottomSheetUiState]. */
typealias MapTouchState = BottomSheetUiState
