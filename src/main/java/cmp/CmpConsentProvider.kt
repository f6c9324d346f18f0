package cmp

/** The consent management platform of the app: the consent SDK and what it was started with. */
typealias CmpConsentProvider = app.consent.DidomiWrapper
