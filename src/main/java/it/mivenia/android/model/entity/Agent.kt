/*
 * Immutable record of an agent's and agency's ids, role, two flags and optional agency info.
 */
package it.mivenia.android.model.entity

import apimodel.AgencyInfo
import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
data class Agent(
    val agentId: Long,
    val agencyId: Long,
    val role: String,
    val flagSmartphone: Boolean,
    val isGetrixUser: Boolean,
    val agency: AgencyInfo?
)
