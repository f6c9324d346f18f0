/*
 * Stateless singleton implementing StdlibClassFinder. findEnumEntriesClass looks up the standard
 * EnumEntries class id in the given module and its dependencies, and returns the ClassDescriptor
 * that the search finds.
 */
package reflect.support;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder;

public final class StandardLibraryClassFinder implements StdlibClassFinder {
    public static final StandardLibraryClassFinder INSTANCE = new StandardLibraryClassFinder();

    public final ClassDescriptor findEnumEntriesClass(ModuleDescriptor module) {
        return FindClassInModuleKt.findClassAcrossModuleDependencies(module, StandardClassIds.INSTANCE.getEnumEntries());
    }
}
