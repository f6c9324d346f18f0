package mapsfactory

import android.os.IInterface

/** Holds the maps service's camera update factory once the maps renderer is set up. */
object FactoryHolder {

    @JvmStatic
    var delegate: IInterface? = null
}
