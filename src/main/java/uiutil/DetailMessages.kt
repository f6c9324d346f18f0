package uiutil

import app.search.ui.AdDetailPresenter
import app.search.ui.ErrorReported
import app.search.ui.MessageSent
import app.search.ui.VisitRequestSent

/** The feedback shown once the message to the advertiser was sent. */
val AdSavedMessage: AdDetailPresenter
    get() = MessageSent.INSTANCE

/** The feedback shown once the advertiser was asked for a visit. */
val AdUpdatedMessage: AdDetailPresenter
    get() = VisitRequestSent.INSTANCE

/** The feedback shown once the report of an error in the ad was sent. */
val ReportSentMessage: AdDetailPresenter
    get() = ErrorReported.INSTANCE
