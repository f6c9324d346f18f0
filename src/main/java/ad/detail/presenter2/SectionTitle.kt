package ad.detail.presenter2

/**
 * The title of a section: a string resource ([TextSectionTitle]) or a text that the service sent
 * ([StringTitle]).
 */
sealed interface SectionTitle
