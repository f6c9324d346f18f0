/*
 * Rebuilds objects of about two dozen classes from a Parcel, picking the class by an integer key
 * fixed when the creator is made. createFromParcel branches on that key. Some branches walk a run
 * of tagged fields that may come in any order and skip ids they do not know. The rest read values
 * back to back in a fixed order that must mirror the writer. Nested objects are rebuilt through
 * their own CREATOR or readParcelable, so one layout can sit inside another. newArray uses the
 * same key to allocate a typed array, so the two methods must change together.
 */
package app.advertiser.call

import com.google.android.gms.measurement.internal.zzak
import com.google.android.gms.measurement.internal.zznk
import com.google.android.gms.measurement.internal.zzp
import com.google.android.gms.measurement.internal.zzbc
import com.google.android.gms.measurement.internal.zzok
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzbh
import app.ads.analytics.AdInfo
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import contact.ContactArguments
import court.Agency as Agency2
import court.Agent2
import court.Location2
import court.Phone2
import court.ScheduleDay
import io.sentry.config.a_2
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTra
import it.mivenia.android.ad.detail.advertiser.domain.model.ZenveTraDay
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.Brokerage
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import app.parcel5.LabelRef
import map.MapMarker
import map.MapOverlay
import com.google.android.gms.common.internal.zav
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zak
import com.google.android.gms.common.ConnectionResult
import reflectaccess.PrivateCalls
import app.auth.social.SocialUser
import app.search.tabs.ContactOrigin
import user.tracking.EntryPoint
import zones.MacroZoneModel
import zones.MicroZoneModel
import zones.MultiPolygonModel
import zones.PolygonModel

/** Parcelable creator that builds one of several parcelable types, chosen by [type]. */
class CreatorDispatcher(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read fields in exactly the order and width the matching writer used. Any
     * type without a case below, negative values included, falls through to the Agency2 branch rather
     * than failing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // Branches 2 to 8 and 18 to 20 share one pattern. The value from a_2.P is taken before any
        // field is read. It bounds a loop that reads one header int per field and routes on its
        // id, and any id without a case goes to a_2.J, so unknown ids do not stop the read. When
        // an id never appears, its variable keeps its initial value. After the loop, a_2.r is
        // called with the same bound.
        2 -> {
            val end = a_2.P(parcel)
            // These names do not follow the field ids: tab6 holds id 5, tab9 holds id 6, tab2
            // holds id 7, and so on. The construct call below lists them in ascending id order
            // from 2 to 12.
            var id: String? = null; var screen: String? = null; var tab1: zzok? = null; var tab2: String? = null; var tab3: zzbh? = null
            var tab4: zzbh? = null; var tab5: zzbh? = null; var tab6: Long = 0; var tab7: Long = 0; var tab8: Long = 0; var tab9: Boolean = false
            while (parcel.dataPosition() < end) {
                // the low 16 bits of a field header hold the field id
                val tag = parcel.readInt()
                // Example: a header of 0x0005000C has 12 in its low half, so the field lands in
                // tab5. The high half plays no part in choosing the case, though the whole tag is
                // passed on to the read.
                when (tag and 0xFFFF) {
                    // Ids 5, 9 and 11 are read with a_2.E into Long variables, and id 6 is read
                    // with a_2.y into a Boolean. If an id repeats, the last read wins, because
                    // each case just reassigns.
                    2 -> id = a_2.k(parcel, tag); 3 -> screen = a_2.k(parcel, tag); 4 -> tab1 = a_2.j(parcel, tag, zzok.CREATOR) as zzok?; 5 -> tab6 = a_2.E(parcel, tag);
                    6 -> tab9 = a_2.y(parcel, tag); 7 -> tab2 = a_2.k(parcel, tag); 8 -> tab3 = a_2.j(parcel, tag, zzbh.CREATOR) as zzbh?;
                    9 -> tab7 = a_2.E(parcel, tag); 10 -> tab4 = a_2.j(parcel, tag, zzbh.CREATOR) as zzbh?; 11 -> tab8 = a_2.E(parcel, tag);
                    12 -> tab5 = a_2.j(parcel, tag, zzbh.CREATOR) as zzbh?; else -> a_2.J(parcel, tag)
                }
            }; a_2.r(parcel, end); PrivateCalls.construct(zzaf::class.java, id, screen, tab1, tab6, tab9, tab2, tab3, tab7, tab4, tab8, tab5)
        }
        // field1 starts null and only case 1 assigns it, so zzak receives null when id 1 is
        // absent.
        3 -> {
            val end = a_2.P(parcel); var field1: Bundle? = null
            // zzak takes its Bundle from id 1, while zzbc below takes it from id
            // 2. The two layouts are not interchangeable.
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) { 1 -> field1 = a_2.h(parcel, field); else -> a_2.J(parcel, field) } }
            a_2.r(parcel, end); zzak(field1)
        }
        4 -> {
            val end = a_2.P(parcel); var extra: Bundle? = null
            // Only id 2 is kept here. A field under id 1, the slot zzak uses, is passed to a_2.J
            // and dropped.
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) { 2 -> extra = a_2.h(parcel, field); else -> a_2.J(parcel, field) } }
            a_2.r(parcel, end); PrivateCalls.construct(zzbc::class.java, extra)
        }
        5 -> {
            // itemId defaults to 0 and the three references to null, so a payload with no known
            // ids still yields a zzbh built from those values.
            val end = a_2.P(parcel); var tabId: String? = null; var extras: zzbc? = null; var message: String? = null; var itemId: Long = 0
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) {
                // The nested zzbc is read through its own CREATOR, so its layout must
                // match branch 4.
                2 -> tabId = a_2.k(parcel, field); 3 -> extras = a_2.j(parcel, field, zzbc.CREATOR) as zzbc?; 4 -> message = a_2.k(parcel, field); 5 -> itemId = a_2.E(parcel, field); else -> a_2.J(parcel, field)
            }}; a_2.r(parcel, end); zzbh(tabId, extras, message, itemId)
        }
        6 -> {
            // The variables are declared in the reverse of their ids. zznk receives them as json,
            // rev, counter, which is ids 1, 2 and 3 in order.
            val end = a_2.P(parcel); var counter = 0; var rev: Long = 0; var json: String? = null
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) { 1 -> json = a_2.k(parcel, field); 2 -> rev = a_2.E(parcel, field); 3 -> counter = a_2.D(parcel, field); else -> a_2.J(parcel, field) } }
            a_2.r(parcel, end); PrivateCalls.construct(zznk::class.java, json, rev, counter)
        }
        7 -> {
            val end = a_2.P(parcel)
            // Some defaults are not zero. tab7 and tab14 (ids 9 and 16) start true, tab9 (id 11)
            // starts at Int.MIN_VALUE widened to Long, and tab25 (id 30) starts at 100. A missing
            // id therefore yields these values rather than false or 0.
            var id: String? = null; var tab1: String? = null; var tab2: String? = null; var tab3: String? = null; var tab4: Long = 0; var tab5: Long = 0; var tab6: String? = null; var tab7: Boolean = true; var tab8: Boolean = false
            var tab9: Long = Int.MIN_VALUE.toLong(); var tab10: String? = null; var tab11: Long = 0; var tab12: Long = 0; var tab13: Int = 0; var tab14: Boolean = true; var tab15: Boolean = false; var tab16: String? = null
            var tab17: Boolean? = null; var tab18: Long = 0; var listItems: ArrayList<*>? = null; var tab19: String? = null; var tab20: String? = ""; var tab21: String? = ""; var tab22: String? = null; var tab23: Boolean = false
            var tab24: Long = 0; var tab25: Int = 100; var tab26: String? = ""; var tab27: Int = 0; var tab28: Long = 0; var tab29: String? = null; var tab30: String? = ""
            // Ids 17, 20 and 33 have no case. Like any unknown id, they fall to a_2.J and never
            // reach zzp.
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) {
                2 -> id = a_2.k(parcel, field); 3 -> tab1 = a_2.k(parcel, field); 4 -> tab2 = a_2.k(parcel, field); 5 -> tab3 = a_2.k(parcel, field);
                6 -> tab4 = a_2.E(parcel, field); 7 -> tab5 = a_2.E(parcel, field); 8 -> tab6 = a_2.k(parcel, field); 9 -> tab7 = a_2.y(parcel, field);
                10 -> tab8 = a_2.y(parcel, field); 11 -> tab9 = a_2.E(parcel, field); 12 -> tab10 = a_2.k(parcel, field); 13 -> tab11 = a_2.E(parcel, field);
                14 -> tab12 = a_2.E(parcel, field); 15 -> tab13 = a_2.D(parcel, field); 16 -> tab14 = a_2.y(parcel, field); 18 -> tab15 = a_2.y(parcel, field);
                // Id 21 is a three-state Boolean. A count of 0 from a_2.F leaves tab17 null.
                // Otherwise a_2.R gets the count and 4, the byte width of the int read next, and
                // any non-zero int becomes true.
                19 -> tab16 = a_2.k(parcel, field); 21 -> { val count = a_2.F(parcel, field); if (count == 0) { tab17 = null } else { a_2.R(parcel, count, 4); tab17 = parcel.readInt() != 0 } };
                22 -> tab18 = a_2.E(parcel, field); 23 -> listItems = a_2.l(parcel, field); 24 -> tab19 = a_2.k(parcel, field); 25 -> tab20 = a_2.k(parcel, field);
                26 -> tab21 = a_2.k(parcel, field); 27 -> tab22 = a_2.k(parcel, field); 28 -> tab23 = a_2.y(parcel, field); 29 -> tab24 = a_2.E(parcel, field);
                30 -> tab25 = a_2.D(parcel, field); 31 -> tab26 = a_2.k(parcel, field); 32 -> tab27 = a_2.D(parcel, field); 34 -> tab28 = a_2.E(parcel, field);
                35 -> tab29 = a_2.k(parcel, field); 36 -> tab30 = a_2.k(parcel, field); else -> a_2.J(parcel, field)
            }}; a_2.r(parcel, end)
            // The 32 arguments follow ascending field id with the gaps left out. A new field must
            // be placed by its id both here and in the declarations above.
            PrivateCalls.construct(zzp::class.java, id, tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9, tab10, tab11, tab12, tab13, tab14, tab15, tab16, tab17, tab18, listItems, tab19, tab20, tab21, tab22, tab23, tab24, tab25, tab26, tab27, tab28, tab29, tab30)
        }
        8 -> {
            val end = a_2.P(parcel)
            var tab1: Int = 0; var tab2: String? = null; var tab3: Long? = null; var tab4: Float? = null; var tab5: String? = null;
            var tab6: String? = null; var tab7: Double? = null; var tab8: Long = 0
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) {
                // Ids 4 and 8 use the same nullable scheme as id 21 in branch 7, but with width 8
                // for a Long and a Double. Id 3 goes to tab8, which the constructor takes third,
                // ahead of tab3.
                1 -> tab1 = a_2.D(parcel, field); 2 -> tab2 = a_2.k(parcel, field); 3 -> tab8 = a_2.E(parcel, field); 4 -> { val count = a_2.F(parcel, field); if (count == 0) { tab3 = null } else { a_2.R(parcel, count, 8); tab3 = parcel.readLong() } };
                5 -> tab4 = a_2.B(parcel, field); 6 -> tab5 = a_2.k(parcel, field); 7 -> tab6 = a_2.k(parcel, field); 8 -> { val count = a_2.F(parcel, field); if (count == 0) { tab7 = null } else { a_2.R(parcel, count, 8); tab7 = parcel.readDouble() } }; else -> a_2.J(parcel, field)
            }}; a_2.r(parcel, end)
            PrivateCalls.construct(zzok::class.java, tab1, tab2, tab8, tab3, tab4, tab5, tab6, tab7)
        }
        // From here through branch 17, and again from 21 to 28, there are no field ids. Values are
        // read back to back, so the order, count and width of each read must match the writer
        // exactly. One extra or missing read shifts every later value.
        9 -> {
            // tab3 is true for any non-zero int, not only for 1.
            val field1 = parcel.readString(); val field2 = parcel.readString(); val tab1 = parcel.readString(); val tab2 = parcel.readString(); val tab3 = parcel.readInt() != 0
            val tab4 = parcel.readString(); val tab5 = parcel.readString(); val tab6 = parcel.readString(); val tab7 = parcel.readString(); val tab8 = parcel.readString()
            // An int 0 marks a null ZenveTra. Any other value means the schedule follows
            // inline.
            val tab9 = parcel.readString(); val field9 = if (parcel.readInt() == 0) null else ZenveTra.CREATOR.createFromParcel(parcel)
            // The Phone list has a count but no null marker, so it is never null. Each element is
            // rebuilt inline through Phone.CREATOR, so its whole layout sits inside this one.
            val limit = parcel.readInt(); val tab10 = ArrayList<Phone>(limit); var index = 0; while (index != limit) { tab10.add(index, Phone.CREATOR.createFromParcel(parcel)); index++ }
            // The int after the list becomes the last constructor argument.
            val tab11 = parcel.readInt() != 0; Agency(field1, field2, tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9, field9, tab10, tab11)
        }
        // The first ZenveTraDay is always present and has no marker. Only the list after it is
        // optional: 0 means null, and anything else is followed by a count and that many days.
        10 -> { val tab1 = ZenveTraDay.CREATOR.createFromParcel(parcel); val tab2 = if (parcel.readInt() == 0) null else { val limit = parcel.readInt(); val tab2 = ArrayList<ZenveTraDay>(limit); var index = 0; while (index != limit) { tab2.add(index, ZenveTraDay.CREATOR.createFromParcel(parcel)); index++ }; tab2 }; ZenveTra(tab1, tab2) }
        // The !! on all three values means a null string or list in the parcel throws
        // NullPointerException here, rather than producing a ZenveTraDay with missing parts.
        11 -> { val field1 = parcel.readString(); val field2 = parcel.createStringArrayList(); val tab1 = parcel.readString(); val tab2 = parcel.readInt() != 0; ZenveTraDay(field1!!, field2!!, tab1!!, tab2) }
        // Brokerage sits behind an int marker, where 0 means null. Any other value is followed
        // inline by its fields.
        12 -> { val tab1 = parcel.readString(); val tab2 = parcel.readString(); val tab3 = parcel.readString(); val tab4 = parcel.readString(); val tab5 = if (parcel.readInt() == 0) null else Brokerage.CREATOR.createFromParcel(parcel); Agent(tab1, tab2, tab3, tab4, tab5) }
        // The Long is optional. Marker 0 gives null and no Long is read, so the writer must leave
        // the value out in that case too.
        13 -> { val tab1 = if (parcel.readInt() == 0) null else parcel.readLong(); val tab2 = parcel.readString(); Brokerage(tab1, tab2) }
        // Both strings are required through !!, while the Long between them is always present.
        14 -> { val tab1 = parcel.readString(); val tab2 = parcel.readLong(); val tab3 = parcel.readString(); LastMessagingThread(tab1!!, tab2, tab3!!) }
        // Only the second string is checked with !!. The first and third may be null.
        15 -> { val field1 = parcel.readString(); val field2 = parcel.readString(); val tab1 = parcel.readString(); Phone(field1, field2!!, tab1) }
        // Two values carry a presence marker, tab1 as a Long and tab6 as an Int. In each, marker 0
        // consumes nothing more. tab3 and tab4 must not be null.
        16 -> { val tab1 = if (parcel.readInt() == 0) null else parcel.readLong(); val tab2 = parcel.readLong(); val tab3 = parcel.readString(); val tab4 = parcel.readString(); val tab5 = parcel.readInt(); val tab6 = if (parcel.readInt() == 0) null else parcel.readInt(); val tab7 = parcel.readInt(); val tab8 = parcel.readInt() != 0; val tab9 = parcel.readInt(); val tab10 = parcel.readString(); val tab11 = parcel.readInt(); City(tab1, tab2, tab3!!, tab4!!, tab5, tab6, tab7, tab8, tab9, tab10, tab11) }
        // The map section reads 0 for null, otherwise a count and that many key and value pairs
        // through readValue with Search's class loader. LinkedHashMap keeps the pairs in parcel
        // order, and a repeated key keeps its later value, leaving fewer entries than the count.
        // Dates come back through readSerializable with the cast keeping null.
        17 -> { val tab1 = if (parcel.readInt() == 0) null else parcel.readLong(); val tab2 = parcel.readSerializable() as Date?; val tab3 = parcel.readString(); val tab4 = if (parcel.readInt() == 0) null else parcel.readInt() != 0; val tab5 = if (parcel.readInt() == 0) null else parcel.readInt(); val tab6 = parcel.readSerializable() as Date?; val tab7 = parcel.readString(); val tab8 = if (parcel.readInt() == 0) null else parcel.readInt(); val tab9 = parcel.readString(); val tab10 = if (parcel.readInt() == 0) null else parcel.readInt(); val field12 = parcel.readString(); val field13 = if (parcel.readInt() == 0) null else parcel.readLong(); val field14 = if (parcel.readInt() == 0) null else { val limit = parcel.readInt(); val field14 = LinkedHashMap<Any?, Any?>(limit); var index = 0; while (index < limit) { field14[parcel.readValue(Search::class.java.classLoader)] = parcel.readValue(Search::class.java.classLoader); index++ }; field14 }; val field15 = if (parcel.readInt() == 0) null else parcel.readLong(); val field16 = if (parcel.readInt() == 0) null else parcel.readLong(); val tab11 = parcel.readInt() != 0; val tab12 = parcel.readInt() != 0; val tab13 = parcel.readInt() != 0; val tab14 = parcel.readInt() != 0; val tab15 = parcel.readInt(); val tab16 = parcel.readString(); val tab17 = if (parcel.readInt() == 0) null else parcel.readInt() != 0; val tab18 = parcel.readString(); val tab19 = parcel.readInt() != 0; val tab20 = parcel.readString(); val tab21 = parcel.readString(); val tab22 = parcel.readInt(); val tab23 = parcel.readString(); val tab24 = parcel.readString(); val tab25 = parcel.readParcelable<LabelRef>(Search::class.java.classLoader); val tab26 = parcel.readString(); val tab27 = parcel.readString(); val tab28 = parcel.readString(); Search(tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9, tab10, field12, field13, field14, field15, field16, tab11, tab12, tab13, tab14, tab15, tab16, tab17, tab18, tab19, tab20, tab21, tab22, tab23, tab24, tab25, tab26, tab27, tab28) }
        18 -> {
            // Both ints default to 0 and the Intent to null when their ids are absent.
            val end = a_2.P(parcel); var field1 = 0; var field2 = 0; var field3: Intent? = null
            // zaa's nested Intent is read with the platform Intent.CREATOR.
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) { 1 -> field1 = a_2.D(parcel, field); 2 -> field2 = a_2.D(parcel, field); 3 -> field3 = a_2.j(parcel, field, Intent.CREATOR) as Intent?; else -> a_2.J(parcel, field) } }
            a_2.r(parcel, end); PrivateCalls.construct(zaa::class.java, field1, field2, field3)
        }
        19 -> {
            // a_2.l fills the list from id 1 and a_2.k fills the string from id 2. Each stays null
            // if its id is missing.
            val end = a_2.P(parcel); var field1: ArrayList<*>? = null; var field2: String? = null
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) { 1 -> field1 = a_2.l(parcel, field); 2 -> field2 = a_2.k(parcel, field); else -> a_2.J(parcel, field) } }
            // zag takes the string (id 2) before the list (id 1).
            a_2.r(parcel, end); zag(field1, field2)
        }
        20 -> {
            val end = a_2.P(parcel)
            var field1: Int = 0; var field2: ConnectionResult? = null; var field3: zav? = null
            // field1 defaults to 0. The ConnectionResult and the zav are rebuilt through their own
            // CREATOR objects, so their layouts are nested inside this one.
            while (parcel.dataPosition() < end) { val field = parcel.readInt(); when (field and 0xFFFF) { 1 -> field1 = a_2.D(parcel, field); 2 -> field2 = a_2.j(parcel, field, ConnectionResult.CREATOR) as ConnectionResult?; 3 -> field3 = a_2.j(parcel, field, zav.CREATOR) as zav?; else -> a_2.J(parcel, field) } }
            a_2.r(parcel, end); PrivateCalls.construct(zak::class.java, field1, field2, field3)
        }
        21 -> {
            // Every readParcelable in this branch uses the class loader of ContactArguments. That
            // loader must be able to load AdInfo, Phone, ContactOrigin and EntryPoint.
            val tab1 = parcel.readString(); val tab2 = parcel.readString(); val field1 = parcel.readParcelable<AdInfo>(ContactArguments::class.java.classLoader)
            val tab3 = parcel.readString(); val tab4 = parcel.readString(); val tab5 = parcel.readString(); val tab6 = parcel.readString(); val tab7 = parcel.readInt() != 0
            // Unlike branch 9, each Phone is read with readParcelable, so an element may be null
            // and is still appended. The list itself has no null marker.
            val limit = parcel.readInt(); val tab8 = ArrayList<Phone?>(limit); var index = 0; while (index < limit) { tab8.add(parcel.readParcelable(ContactArguments::class.java.classLoader)); index++ }
            // field2 is an optional Int behind a 0 marker.
            val field2 = if (parcel.readInt() == 0) null else parcel.readInt(); val field3 = parcel.readParcelable<ContactOrigin>(ContactArguments::class.java.classLoader)
            val tab9 = parcel.readParcelable<EntryPoint>(ContactArguments::class.java.classLoader)
            val tab10 = parcel.readString(); val field4 = parcel.readSerializable() as Date?; ContactArguments(tab1, tab2, field1, tab3, tab4, tab5, tab6, tab7, tab8, field2, field3, tab9, tab10, field4)
        }
        // Kotlin evaluates constructor arguments left to right, so the eight readString calls take
        // strings in the order of SocialUser's parameters. Reordering those parameters would
        // reorder the reads.
        22 -> { SocialUser(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()) }
        // tab2 must not be null. The MicroZoneModel items follow the count and are built inline
        // through their CREATOR.
        23 -> { val tab1 = parcel.readInt(); val tab2 = parcel.readString(); val tab3 = parcel.readLong(); val tab4 = parcel.readString(); val limit = parcel.readInt(); val tab5 = ArrayList<MicroZoneModel>(limit); var index = 0; while (index != limit) { tab5.add(index, MicroZoneModel.CREATOR.createFromParcel(parcel)); index++ }; MacroZoneModel(tab1, tab2!!, tab3, tab4, tab5) }
        // Arguments are read inline in this order: int, string, int, long, string.
        24 -> { MicroZoneModel(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readString()) }
        // The polygon list sits between the two leading strings and one trailing string, so its
        // count decides where tab4 begins.
        25 -> { val tab1 = parcel.readString(); val tab2 = parcel.readString(); val limit = parcel.readInt(); val tab3 = ArrayList<PolygonModel>(limit); var index = 0; while (index != limit) { tab3.add(index, PolygonModel.CREATOR.createFromParcel(parcel)); index++ }; val tab4 = parcel.readString(); MultiPolygonModel(tab1!!, tab2!!, tab3, tab4) }
        // Example for the optional rows: marker 1, outer count 2, then a row count of 3 with three
        // parcelables and a row count of 0, gives two rows with the second empty. Marker 0 gives
        // null and reads nothing more. The casts to Parcelable lists are unchecked and do not
        // inspect the elements.
        26 -> { val limit = parcel.readInt(); val field1 = ArrayList<PolygonModel?>(limit); var index = 0; while (index < limit) { field1.add(parcel.readParcelable(PolygonModel::class.java.classLoader)); index++ }; val field2 = if (parcel.readInt() == 0) null else { val outerLimit = parcel.readInt(); val rows = ArrayList<ArrayList<PolygonModel?>>(outerLimit); var row = 0; while (row < outerLimit) { val innerLimit = parcel.readInt(); val items = ArrayList<PolygonModel?>(innerLimit); var item = 0; while (item < innerLimit) { items.add(parcel.readParcelable(PolygonModel::class.java.classLoader)); item++ }; rows.add(items); row++ }; rows }; PolygonModel(field1 as ArrayList<Parcelable>, field2 as List<List<Parcelable>>?) }
        // The LatLng must be present because of !!. The other values follow in argument order: a
        // double, two ints, two floats.
        27 -> { MapMarker(parcel.readParcelable<LatLng>(MapMarker::class.java.classLoader)!!, parcel.readDouble(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat()) }
        // The point list comes first. Then come a LatLng that may be null and the same int, int,
        // float, float tail as MapMarker, all in argument order.
        28 -> { val limit = parcel.readInt(); val field1 = ArrayList<LatLng?>(limit); var index = 0; while (index < limit) { field1.add(parcel.readParcelable(MapOverlay::class.java.classLoader)); index++ }; MapOverlay(field1, parcel.readParcelable<LatLng>(MapOverlay::class.java.classLoader), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat()) }
        else -> { val field1 = parcel.readString(); val field2 = parcel.readString(); val tab1 = parcel.readString(); val tab2 = parcel.readString(); val tab3 = parcel.readString(); val tab4 = parcel.readInt(); val tab5 = parcel.readString(); val tab6 = if (parcel.readInt() == 0) null else { val limit = parcel.readInt(); val tab6 = ArrayList<Agent2>(limit); var index = 0; while (index != limit) { tab6.add(index, Agent2.CREATOR.createFromParcel(parcel)); index++ }; tab6 }; val tab7 = parcel.readString(); val tab8 = if (parcel.readInt() == 0) null else Location2.CREATOR.createFromParcel(parcel); val tab9 = parcel.readString(); val tab10 = if (parcel.readInt() == 0) null else { val limit = parcel.readInt(); val tab10 = ArrayList<Phone2>(limit); var index = 0; while (index != limit) { tab10.add(index, Phone2.CREATOR.createFromParcel(parcel)); index++ }; tab10 }; val tab11 = if (parcel.readInt() == 0) null else parcel.readInt(); val tab12 = if (parcel.readInt() == 0) null else parcel.readInt(); val tab13 = if (parcel.readInt() == 0) null else parcel.readInt(); val tab14 = parcel.readString(); val tab15 = if (parcel.readInt() == 0) null else { val limit = parcel.readInt(); val tab15 = ArrayList<ScheduleDay>(limit); var index = 0; while (index != limit) { tab15.add(index, ScheduleDay.CREATOR.createFromParcel(parcel)); index++ }; tab15 }; Agency2(field1!!, field2!!, tab1!!, tab2!!, tab3!!, tab4, tab5, tab6, tab7, tab8, tab9, tab10, tab11, tab12, tab13, tab14, tab15) }
    }

    /**
     * Each key maps to the class that createFromParcel builds for it, so adding a key means
     * changing both methods. The typed array is cast to Array<Any?>, which the JVM allows because
     * arrays are covariant. Storing an element of another class in it would still throw
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        2 -> arrayOfNulls<zzaf>(size)
        3 -> arrayOfNulls<zzak>(size)
        4 -> arrayOfNulls<zzbc>(size)
        5 -> arrayOfNulls<zzbh>(size)
        6 -> arrayOfNulls<zznk>(size)
        7 -> arrayOfNulls<zzp>(size)
        8 -> arrayOfNulls<zzok>(size)
        9 -> arrayOfNulls<Agency>(size)
        10 -> arrayOfNulls<ZenveTra>(size)
        11 -> arrayOfNulls<ZenveTraDay>(size)
        12 -> arrayOfNulls<Agent>(size)
        13 -> arrayOfNulls<Brokerage>(size)
        14 -> arrayOfNulls<LastMessagingThread>(size)
        15 -> arrayOfNulls<Phone>(size)
        16 -> arrayOfNulls<City>(size)
        17 -> arrayOfNulls<Search>(size)
        18 -> arrayOfNulls<zaa>(size)
        19 -> arrayOfNulls<zag>(size)
        20 -> arrayOfNulls<zak>(size)
        21 -> arrayOfNulls<ContactArguments>(size)
        22 -> arrayOfNulls<SocialUser>(size)
        23 -> arrayOfNulls<MacroZoneModel>(size)
        24 -> arrayOfNulls<MicroZoneModel>(size)
        25 -> arrayOfNulls<MultiPolygonModel>(size)
        26 -> arrayOfNulls<PolygonModel>(size)
        27 -> arrayOfNulls<MapMarker>(size)
        28 -> arrayOfNulls<MapOverlay>(size)
        else -> arrayOfNulls<Agency2>(size)
    } as Array<Any?>
}
