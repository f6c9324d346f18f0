/*
 * Stateless function, shared through INSTANCE, that returns Object.class on every call.
 */
package reflect;

import kotlin.jvm.functions.Function0;

public final class ObjectClassGetter implements Function0 {

    public static final ObjectClassGetter INSTANCE = new ObjectClassGetter();

    @Override
    public final Object invoke() {
        return Object.class;
    }
}
