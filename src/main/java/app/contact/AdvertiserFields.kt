package app.contact

import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent

/** Whether the advertiser is a professional (an agency) rather than a private person. */
val Agency.isProfessional: Boolean get() = isAgency

/** The address of the agency's logo. */
val Agency.logoUrl: String? get() = logo

/** The agent's picture: the address of the thumbnail. */
val Agent.avatar: String? get() = thumb
