package visit

/** The kind of visit that the contact form asks for: in person, or remote by video. */
enum class VisitType {
    IN_PERSON,
    REMOTE,
}
