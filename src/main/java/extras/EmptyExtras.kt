package extras

import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of a view-model owner that has none. */
object EmptyExtras {

    @JvmField
    val INSTANCE: CreationExtras = CreationExtras.Empty
}
