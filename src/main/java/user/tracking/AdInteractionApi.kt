package user.tracking

/** The callbacks of ad and search events, as [AnalyticsValues] implements them: [AdSearchListener]. */
typealias AdInteractionApi = AdSearchListener
