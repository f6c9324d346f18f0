/*
 * Rebuilds parcelled objects for five model types, chosen by the type given at construction: 0
 * Court, 1 Agent2, 2 Location2, 3 Phone2 and any other value ScheduleDay. Each branch reads fields
 * in the order the matching writer produces them, taking a 0/1 marker before each nullable list,
 * object or count. newArray uses the same mapping, so the array type and the object type agree.
 */
package court

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.measurement.w0_2

// Parcelable creator shared by several types; [type] picks the one to create.
class AgencyCreator(
    val type: Int
) : Parcelable.Creator<Any> {
    /**
     * Reads are positional: one extra or missing read misaligns every later field.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when(type) {
            0 -> {
                // The first seven strings are forced with !!, so a null in any of them throws
                // NullPointerException. The next int is constructorFlag and the following string
                // is the nullable address.
                Court(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // A negative size makes the ArrayList constructor throw
                        // IllegalArgumentException. A size of 0 skips the loop and gives an empty
                        // list, not null.
                        val temp = source.readInt()
                        val list = ArrayList<Agent2>(temp)
                        var size = 0
                        // Stores the value returned by w0_2.g back into size and repeats until it
                        // equals the count read from the parcel; the phone and schedule lists
                        // follow the same pattern.
                        while (size != temp) {
                            size = w0_2.g(
                                Agent2.CREATOR,
                                source,
                                list,
                                size,
                                1
                            )
                        }
                        list
                    },
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // No size comes before the location; its own creator reads its fields.
                        Location2.CREATOR.createFromParcel(source)
                    },
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        val temp2 = source.readInt()
                        val list2 = ArrayList<Phone2>(temp2)
                        var size2 = 0
                        while (size2 != temp2) {
                            size2 = w0_2.g(
                                Phone2.CREATOR,
                                source,
                                list2,
                                size2,
                                1
                            )
                        }
                        list2
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        val temp3 = source.readInt()
                        val list3 = ArrayList<ScheduleDay>(temp3)
                        var size3 = 0
                        while (size3 != temp3) {
                            size3 = w0_2.g(
                                ScheduleDay.CREATOR,
                                source,
                                list3,
                                size3,
                                1
                            )
                        }
                        list3
                    }
                )
            }
            // Reads a long followed by four strings.
            1 -> {
                Agent2(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }
            // Reads two doubles, then two strings.
            2 -> {
                Location2(
                    source.readDouble(),
                    source.readDouble(),
                    source.readString(),
                    source.readString()
                )
            }
            3 -> {
                Phone2(
                    source.readString(),
                    source.readString()
                )
            }
            else -> {
                // Any type other than 0 to 3 lands here, so an unknown selector produces a
                // ScheduleDay. The two ints become booleans, with non-zero meaning true.
                ScheduleDay(
                    source.readString(),
                    source.createStringArrayList(),
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            }
        }
    }

    /**
     * Returns a null-filled array of the same class createFromParcel builds for this type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(type) {
            0 -> {
                arrayOfNulls<Court>(size)
            }
            1 -> {
                arrayOfNulls<Agent2>(size)
            }
            2 -> {
                arrayOfNulls<Location2>(size)
            }
            3 -> {
                arrayOfNulls<Phone2>(size)
            }
            else -> {
                arrayOfNulls<ScheduleDay>(size)
            }
        }
    }
}
