// Stands for the Play services SafeParcelReader (com.google.android.gms.common.internal.safeparcel),
// under the minified name that the code uses: each member hands on to the reader's method of the
// same job; [I] is the app's own role of the same minified name (the consent checkbox's links).
package io.sentry.config

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.licenses.ui.LicenseLinkSpan
import app.licenses.ui.LinkClickListener
import app.licenses.ui.TermsAndPrivacyClickListener
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import it.mivenia.android.R
import it.mivenia.android.widget.ImmoCheckBox

object a_2 {
    @JvmStatic fun A(parcel: Parcel, header: Int): Float = SafeParcelReader.readFloat(parcel, header)

    @JvmStatic fun B(parcel: Parcel, header: Int): Float? = SafeParcelReader.readFloatObject(parcel, header)

    @JvmStatic fun C(parcel: Parcel, header: Int): IBinder? = SafeParcelReader.readIBinder(parcel, header)

    @JvmStatic fun D(parcel: Parcel, header: Int): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic fun E(parcel: Parcel, header: Int): Long = SafeParcelReader.readLong(parcel, header)

    @JvmStatic fun F(parcel: Parcel, header: Int): Int = SafeParcelReader.readSize(parcel, header)

    @JvmStatic fun J(parcel: Parcel, header: Int) = SafeParcelReader.skipUnknownField(parcel, header)

    @JvmStatic fun P(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    /** Checks that a field read with readSize has the [required] size. */
    @JvmStatic
    fun R(parcel: Parcel, size: Int, required: Int) {
        if (size != required) {
            val hex = Integer.toHexString(size)
            throw SafeParcelReader.ParseException("Expected size $required got $size (0x$hex)", parcel)
        }
    }

    @JvmStatic fun h(parcel: Parcel, header: Int): Bundle? = SafeParcelReader.createBundle(parcel, header)

    @JvmStatic fun i(parcel: Parcel, header: Int): ByteArray? = SafeParcelReader.createByteArray(parcel, header)

    @JvmStatic
    fun <T : Parcelable> j(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)

    @JvmStatic fun k(parcel: Parcel, header: Int): String? = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun l(parcel: Parcel, header: Int): ArrayList<String>? = SafeParcelReader.createStringList(parcel, header)

    @JvmStatic
    fun <T> m(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? =
        SafeParcelReader.createTypedArray(parcel, header, creator)

    @JvmStatic
    fun <T> n(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)

    @JvmStatic fun r(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)

    /**
     * The app's role of this minified name: shows the consent text on [checkBox], whose privacy
     * link opens [listener]'s privacy page and whose terms link its terms page (tapping a link does
     * not toggle the box).
     */
    @JvmStatic
    fun I(checkBox: ImmoCheckBox, listener: TermsAndPrivacyClickListener) {
        val context = checkBox.context
        val privacy = context.getString(R.string.consent_privacy_link)
        val terms = context.getString(R.string.consent_terms_link)
        val text = SpannableString(context.getString(R.string.consent_text, privacy, terms))
        val links = object : LinkClickListener {
            override fun onPrimaryLinkClick() = listener.openPrivacy()

            override fun onSecondaryLinkClick() = listener.openTerms()
        }
        val privacyStart = text.indexOf(privacy)
        if (privacyStart >= 0) {
            text.setSpan(LicenseLinkSpan(LicenseLinkSpan.NO_KIND, links), privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val termsStart = text.indexOf(terms)
        if (termsStart >= 0) {
            text.setSpan(LicenseLinkSpan(1, links), termsStart, termsStart + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        checkBox.text = text
        checkBox.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic fun y(parcel: Parcel, header: Int): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic fun z(parcel: Parcel, header: Int): Byte = SafeParcelReader.readByte(parcel, header)
}
