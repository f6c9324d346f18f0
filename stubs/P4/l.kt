// Stands for the Play services binder interface of a cancellation callback (kept to itself by the
// library), under the minified name that ads.MultiTypeHolder.onCanceled casts its target to; its
// proxy is P4.N_2.
package P4

import android.os.IInterface

interface l : IInterface
