package it.mivenia.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import parcelables.AdDetailCompanion
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.profile.login.domain.model.SessionCookie
import java.util.Locale
import kotlin.jvm.JvmField
import app.main.events.MessagingAttribute
import app.support.AppUtils

/**
 * Class data entity to handle user's information.
 */
@KeepDbModel
class User(
    _id: Long? = null,
    name: String? = null,
    surname: String? = null,
    is_anonymous: Boolean? = null,
    is_current: Boolean? = null,
    passtoken: String? = null,
    phone: String? = null,
    username: String? = null,
    currency: String? = null,
    language: String? = null,
    measure: String? = null,
    email: String? = null,
    country: String? = null,
    agentId: Long? = null,
    uuid: String? = null,
    token: String? = null,
    refreshToken: String? = null,
    propertyValuationsCount: Int? = null,
    pushCount: Int? = null
) : Parcelable {

    /**
     * @return the country
     */
    var country: String? = country

    /**
     * User ids registered for each api service.
     */
    private val userIdsForServices: MutableMap<MessagingAttribute, String> = LinkedHashMap()
    /**
     * Guards every read and write of userIdsForServices below, so messaging ids can be added and
     * removed from different threads.
     */
    private val userIdsLock = Any()

    private var _id: Long? = _id

    // User's personal info.
    var name: String? = name

    /**
     * @return the surname
     */
    var surname: String? = surname

    @JvmField
    var `is_current`: Boolean? = is_current

    /**
     * @return the username
     */
    @JvmField
    var `username`: String? = username

    /**
     * @return the currency
     */
    var currency: String? = currency

    /**
     * @return the language selected.
     */
    var `language`: String? = language

    /**
     * @return the measurement unit.
     */
    var measure: String? = measure

    /**
     * @return the token
     */
    var token: String? = token

    /**
     * Whether the user has completed the login process.
     */
    var isComplete: Boolean = false

    /**
     * Add a user id for an api service.
     *
     * @param apiServiceId instance of [MessagingAttribute] enum.
     * @param apiServiceUserId the unique value of service user identifier.
     */
    fun putUserIdForService(apiServiceId: MessagingAttribute, apiServiceUserId: String) {
        synchronized(userIdsLock) {
            userIdsForServices[apiServiceId] = apiServiceUserId
        }
    }

    /**
     * Get the user id associated with the messaging service.
     */
    fun getMessagingUserId(): String? {
        return synchronized(userIdsLock) {
            userIdsForServices[MessagingAttribute.MESSAGING_SERVICE_ID]
        }
    }

    /**
     * Get the entries of the currently registered user ids for [MessagingAttribute] services.
     */
    fun getServiceUserIds(): MutableSet<MutableMap.MutableEntry<MessagingAttribute, String>> {
        return synchronized(userIdsLock) {
            LinkedHashMap(userIdsForServices).entries
        }
    }

    /**
     * Remove the stored user id of the messaging service.
     */
    fun removeMessagingServiceId() {
        val serviceId = MessagingAttribute.MESSAGING_SERVICE_ID
        synchronized(userIdsLock) {
            userIdsForServices.remove(serviceId)
        }
    }

    /**
     * Pass token of user.
     * @return the pass token.
     */
    var passtoken: String? = passtoken

    /**
     * @return the phone
     */
    var `phone`: String? = phone

    /**
     * @return the email
     */
    var email: String? = email

    /**
     * @return the agent id
     */
    var agentId: Long? = agentId

    /**
     * @return the UUID
     */
    var uuid: String? = uuid

    /**
     * @return the refresh token
     */
    var refreshToken: String? = refreshToken

    /**
     * @return the property valuations count
     */
    var propertyValuationsCount: Int? = propertyValuationsCount

    private var pushCount: Int? = pushCount

    /**
     * Session cookies of the user; when none are set, a cookie is built
     * from the session id.
     */
    var sessionCookies: List<SessionCookie>? = null
        get() {
            val localCookies = field
            // A stored non-empty list always wins; an empty list is treated like null, and the
            // list is rebuilt from sessionId on every read.
            val returns = if (localCookies.isNullOrEmpty()) {
                val tmp = mutableListOf<SessionCookie>()
                val phpSessionId = sessionId
                if (phpSessionId.isNotEmpty()) {
                    val cookies = phpSessionId.split("=")
                    // Only an exact name=value pair becomes a cookie. "PHPSESSID=abc" gives the
                    // cookie ("PHPSESSID", "abc"), but a value that itself contains "=" splits
                    // into more parts and yields an empty list.
                    if (cookies.size == 2) {
                        val cookie = SessionCookie(
                            cookies[0], cookies[1]
                        )
                        tmp.add(cookie)
                    }
                }

                tmp
            } else {
                localCookies
            }

            return returns
        }

    /**
     * Session id, read in the format `PHPSESSID=xxx`.
     */
    var sessionId: String = ""
        get() {
            return if (field.isEmpty()) {
                ""
            } else if (field.startsWith("PHPSESSID", false)) {
                field
            } else {
                "PHPSESSID=$field"
            }
        }

    /**
     * Avatar URL.
     *
     * @return the avatarUrl
     */
    var avatarUrl: String? = null

    /**
     * @return `true` if the user is the current one and is not anonymous.
     */
    val isLogged: Boolean
        get() = `is_current` == true && `is_anonymous` == false

    /** The same as [isLogged]: the user is the current one and registered. */
    fun isAuthenticated(): Boolean = isLogged

    /** The same as [isLogged], as the sign-in prompt asks whether the user is a verified one. */
    fun isVerified(): Boolean = isLogged

    /** The same as [getId]: the row key of the user's stored data. */
    fun userId(): Long? = getId()

    /**
     * Whether the app can work with the user's session as it stands: the anonymous user needs no
     * session, any other user holds a session token.
     */
    fun canUseApp(): Boolean = `is_anonymous` == true || token != null

    /**
     * @return if user is anonymous mode
     */
    @JvmField
    var `is_anonymous`: Boolean? = is_anonymous

    override fun describeContents(): Int {
        return 0
    }

    /**
     * @return the push count, `0` when not set.
     */
    fun getPushCount(): Int {
        return pushCount ?: 0
    }

    /**
     * Setter push count
     *
     * @param pushCount the push count
     */
    fun setPushCount(pushCount: Int?) {
        this.pushCount = pushCount
    }

    /**
     * Check if there is an agent associated.
     *
     * @return `true` if agent Id exists, `false` otherwise.
     */
    fun hasAgent(): Boolean {
        return agentId != null
    }

    /**
     * @return `true` if user is anonymous or the configuration flag is off, `false` otherwise.
     */
    fun isAnonymous(): Boolean {
        // Also true for a non-anonymous user whenever the location configuration flag is off.
        return `is_anonymous` == true || !AppUtils.config.isLocationEnabled
    }

    /**
     * @return the phone, empty when missing or when the user is anonymous.
     */
    fun getVisiblePhone(): String {
        return if (`phone` != null && `is_anonymous` != true) {
            `phone`!!
        } else {
            ""
        }
    }

    /**
     * @return UserId
     */
    fun getId(): Long? {
        return _id
    }

    /**
     * Set a user identifier.
     * @param userId
     */
    fun setId(userId: Long?) {
        this._id = userId
    }

    /**
     * @return name and surname joined by a space and trimmed.
     */
    fun getFullName(): String {
        // Trimming drops the joining space when either part is missing: "Ann" with a null surname
        // gives "Ann", and both null give "".
        return ((`name` ?: "") + " " + (`surname` ?: "")).trim()
    }

    /**
     * Only email and country take part, matching equals; other fields such as id or tokens do not
     * affect identity.
     */
    override fun hashCode(): Int {
        // Case-insensitive, as in equals.
        var result = email?.lowercase(Locale.ROOT)?.hashCode() ?: 0
        // Lowercasing with Locale.ROOT keeps equal hashes for values that equals accepts ignoring
        // case.
        result = 31 * result + (country?.lowercase(Locale.ROOT)?.hashCode() ?: 0)

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance is never equal to a User.
        if (other == null || javaClass != other.javaClass) return false

        val user = other as User
        val currentUserLogin = email
        val otherUserLogin = user.email

        if (currentUserLogin != null) {
            val isEqualEmail = currentUserLogin.equals(otherUserLogin, ignoreCase = true)
            if (!isEqualEmail) {
                return false
            }
        } else {
            if (otherUserLogin != null) {
                return false
            }
        }

        // Country is also compared ignoring case, and two null countries count as equal.
        return if (country != null) country!!.equals(user.country, ignoreCase = true) else user.country == null
    }

    /**
     * Fields are written in a fixed order, and any reader of this parcel has to consume them in
     * the same order. Nullable numbers and booleans are preceded by a presence flag: a null _id
     * writes 0, while _id = 42 writes 1 and then 42.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(_id!!)
        }

        dest.writeString(name)
        dest.writeString(surname)

        if (`is_anonymous` == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean value is stored as an int after its presence flag, so true becomes 1, 1
            // and false becomes 1, 0.
            dest.writeInt(if (`is_anonymous`!!) 1 else 0)
        }

        if (`is_current` == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (`is_current`!!) 1 else 0)
        }

        dest.writeString(passtoken)
        dest.writeString(phone)

        dest.writeString(`username`)

        dest.writeString(currency)
        dest.writeString(`language`)
        dest.writeString(measure)
        dest.writeString(email)
        dest.writeString(country)

        if (agentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(agentId!!)
        }

        dest.writeString(uuid)

        dest.writeString(token)
        dest.writeString(refreshToken)

        if (propertyValuationsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(propertyValuationsCount!!)
        }

        if (pushCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pushCount!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AdDetailCompanion<User>(4)
    }
}
