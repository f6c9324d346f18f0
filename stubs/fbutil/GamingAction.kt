// Stands in for the Facebook SDK's gaming dialog actions (internal to the SDK): the dialogs that
// open on the gaming domain instead of the general dialog domain, by their action names.
package fbutil

enum class GamingAction(val value: String) {
    CONTEXT_CHOOSE("context_choose"),
    JOIN_TOURNAMENT("join_tournament"),
}
