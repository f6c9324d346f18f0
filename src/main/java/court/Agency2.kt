/*
 * Holds an agency's identity, contact and count details and flattens them into an Android Parcel.
 * writeToParcel writes fields in a fixed order, with a 0/1 marker int before each nullable list,
 * location and count so a reader can tell null from present. equals and hashCode cover the same
 * seventeen properties, so instances built from identical values compare equal and hash alike.
 * Restoring goes through CREATOR, which is CreatorDispatcher with selector 29.
 */
package court

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.measurement.w0_2
import app.advertiser.call.CreatorDispatcher

/**
 * Agents, phones and schedule are also passed to AdContactInfo, so the superclass gets the same
 * list references this class writes and compares.
 */
class Agency(
    override val agencyId: String,
    override val name: String,
    val url: String,
    val description: String,
    val keyUrl: String,
    val constructorFlag: Int,
    override val address: String?,
    val agents: List<Agent2>?,
    override val logo: String?,
    override val location: Location2?,
    override val partnership: String?,
    override val phones: List<Phone2>?,
    override val realEstateCount: Int?,
    override val realEstateSoldCount: Int?,
    override val timeContract: Int?,
    override val website: String?,
    val schedule: List<ScheduleDay>?,
) : AdContactInfo(agents, phones, schedule) {
    /**
     * The write order is the wire format: a reader must consume the same fields in the same order,
     * and adding, removing or moving a write shifts every later field for it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.agencyId)
        dest.writeString(this.name)
        dest.writeString(this.url)
        dest.writeString(this.description)
        dest.writeString(this.keyUrl)
        dest.writeInt(this.constructorFlag)
        // Parcel.writeString accepts null, so the nullable strings address, logo, partnership and
        // website need no marker.
        dest.writeString(this.address)
        val list = this.agents
        // A null list writes a single 0. A present list writes 1, then its size, then each element
        // through its own writeToParcel, so an empty list becomes 1 then 0 and stays distinct from
        // null.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                next.writeToParcel(dest, flags)
            }
        }
        dest.writeString(this.logo)
        val location = this.location
        // Location gets the 0/1 marker but no size, since it is a single object.
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location.writeToParcel(dest, flags)
        }
        dest.writeString(this.partnership)
        val list2 = this.phones
        if (list2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list2.size)
            val iterator2 = list2.iterator()
            while (iterator2.hasNext()) {
                val next2 = iterator2.next()
                next2.writeToParcel(dest, flags)
            }
        }
        val number = this.realEstateCount
        // A null count writes only 0; a present one goes to w0_2.r with 1. The same pattern
        // repeats for realEstateSoldCount and timeContract, in that order.
        if (number == null) {
            dest.writeInt(0)
        } else {
            w0_2.r(dest, 1, number)
        }
        val number2 = this.realEstateSoldCount
        if (number2 == null) {
            dest.writeInt(0)
        } else {
            w0_2.r(dest, 1, number2)
        }
        val number3 = this.timeContract
        if (number3 == null) {
            dest.writeInt(0)
        } else {
            w0_2.r(dest, 1, number3)
        }
        dest.writeString(this.website)
        val list3 = this.schedule
        if (list3 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list3.size)
            for (next3 in list3) {
                next3.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stops at the first property that differs. Lists use List equality, so the same elements in
     * the same order are equal. Only another Agency qualifies, so a Court with the same values is
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Agency) return false
        if (agencyId != other.agencyId) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (description != other.description) return false
        if (keyUrl != other.keyUrl) return false
        if (constructorFlag != other.constructorFlag) return false
        if (address != other.address) return false
        if (agents != other.agents) return false
        if (logo != other.logo) return false
        if (location != other.location) return false
        if (partnership != other.partnership) return false
        if (phones != other.phones) return false
        if (realEstateCount != other.realEstateCount) return false
        if (realEstateSoldCount != other.realEstateSoldCount) return false
        if (timeContract != other.timeContract) return false
        if (website != other.website) return false
        if (schedule != other.schedule) return false
        return true
    }

    /**
     * Multiplies the running value by 31 and adds each property's hash, with null adding 0. For
     * example, agencyId hash 5 and name hash 7 give 31 * 5 + 7 = 162 after two steps. Int overflow
     * wraps.
     */
    override fun hashCode(): Int {
        var result = agencyId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + keyUrl.hashCode()
        result = 31 * result + constructorFlag
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (agents?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (partnership?.hashCode() ?: 0)
        result = 31 * result + (phones?.hashCode() ?: 0)
        result = 31 * result + (realEstateCount?.hashCode() ?: 0)
        result = 31 * result + (realEstateSoldCount?.hashCode() ?: 0)
        result = 31 * result + (timeContract?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (schedule?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name; nested lists and objects appear through their own toString.
     */
    override fun toString(): String {
        return "Agency(agencyId=" + agencyId + ", name=" + name + ", url=" + url + ", description=" + description + ", keyUrl=" + keyUrl + ", constructorFlag=" + constructorFlag + ", address=" + address + ", agents=" + agents + ", logo=" + logo + ", location=" + location + ", partnership=" + partnership + ", phones=" + phones + ", realEstateCount=" + realEstateCount + ", realEstateSoldCount=" + realEstateSoldCount + ", timeContract=" + timeContract + ", website=" + website + ", schedule=" + schedule + ')'
    }

    companion object {
        /**
         * The cast is unchecked here, so the objects produced depend on CreatorDispatcher with
         * selector 29.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Agency> = CreatorDispatcher(29) as Parcelable.Creator<Agency>
    }
}
