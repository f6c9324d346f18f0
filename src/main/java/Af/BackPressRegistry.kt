package Af

import repository.ContactsRepository

/**
 * What loads the signed-in user's first contact about an ad (app.coroutines2.UserBlockObserver):
 * the contacts' [repository], whether all the contacts are synced first ([active], through
 * app.coroutines2.DelayedInvokeLambda) and the user's id ([secondaryId]).
 */
class BackPressRegistry(
    @JvmField val repository: ContactsRepository,
    @JvmField val active: Boolean,
    @JvmField val secondaryId: Long?,
)
