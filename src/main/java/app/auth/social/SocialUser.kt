/*
 * Carries a signed-in account's names, mail, ids and token across Android components as a
 * Parcelable; getProvider maps the account type to a provider, and any other or null type falls
 * back to email.
 */
package app.auth.social

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import app.auth.EmailProvider
import app.auth.FacebookProvider
import app.auth.GoogleProvider
import app.auth.HuaweiProvider

data class SocialUser(
    val name: String?,
    val surname: String?,
    val mail: String?,
    val userId: String?,
    val mode: String?,
    val type: String?,
    val accountType: String?,
    val token: String?
) : Parcelable {
    fun getProvider(): Provider = when (accountType) {
        "facebook" -> FacebookProvider.FACEBOOK
        "google3" -> GoogleProvider.GOOGLE
        "huawei" -> HuaweiProvider.HUAWEI
        else -> EmailProvider.EMAIL
    }

    /**
     * Fields are written in declaration order, so whatever reads the parcel back must read them in
     * that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeString(name)
        this.writeString(surname)
        this.writeString(mail)
        this.writeString(userId)
        this.writeString(mode)
        this.writeString(type)
        this.writeString(accountType)
        this.writeString(token)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = CreatorDispatcher(22)
    }
}
