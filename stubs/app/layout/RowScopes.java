// Stands for the scope of Compose's Row, which the library keeps for compiled code.
package app.layout;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

final class RowScopes {

    static final RowScope INSTANCE = RowScopeInstance.INSTANCE;

    private RowScopes() {
    }
}
