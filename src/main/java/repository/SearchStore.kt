package repository

/** A store of the user's saved searches, such as the app's search repository. */
interface SearchStore
