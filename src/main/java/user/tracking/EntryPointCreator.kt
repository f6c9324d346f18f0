/*
 * Rebuilds an EntryPoint from a parcel by reading its constant name as a string.
 */
package user.tracking

import android.os.Parcel
import android.os.Parcelable

class EntryPointCreator : Parcelable.Creator<EntryPoint> {
  /**
   * A null string throws NullPointerException, and a name that is no EntryPoint constant throws
   * IllegalArgumentException.
   */
  override fun createFromParcel(parcel: Parcel): EntryPoint =
      EntryPoint.valueOf(parcel.readString()!!)
  
  override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
}
