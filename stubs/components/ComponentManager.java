// Stands in for Hilt's GeneratedComponentManager (dagger.hilt.internal) under the name that the
// minified code gave it: a holder of a generated component, such as the application or an
// activity's component provider.
package components;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ComponentManager extends GeneratedComponentManager<Object> {
}
