package users

import it.mivenia.android.model.entity.User
import stream.DataStream

/**
 * The users stored on the device: the signed-in one, the anonymous one and the others that have
 * signed in on it.
 */
interface UserDataSource {

    /** The signed-in user, or null when nobody is signed in. */
    fun getCurrentUser(): User?

    /** The user that stands for the device while nobody is signed in. */
    fun getAnonymousUser(): User?

    fun getUserById(id: Long): User?

    fun findUserByEmailAndCountry(email: String, country: String): User?

    /** Stores a new user and gives its id. */
    fun insertUser(user: User): Long

    fun updateUser(user: User)

    /** Forgets the attachments that the user [userId] has uploaded. */
    fun removeUploadedAttachmentsForUser(userId: Long)

    /** The signed-in user, now and after every change of the stored users. */
    fun currentUserFlow(): DataStream<*>
}
