// Stands in for androidx.core's InputContentInfoCompat (androidx.core.view.inputmethod) as the
// input-connection code reads it: through its implementation.
package inputcontent

import inputcontentinfo.InputContentInfoImpl

class InputContentInfoWrapper(@JvmField val impl: InputContentInfoImpl)
