/*
 * Function object that hands back the descriptor given at construction.
 */
package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

public final class ReceiverParameterGetter implements Function0 {

    public final int kind;

    public final ReceiverParameterDescriptor descriptor;

    public ReceiverParameterGetter(ReceiverParameterDescriptor descriptor, int n) {
        this.kind = n;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        // Every kind, 0 or any other, returns the same stored descriptor, so kind does not change
        // the result.
        switch (this.kind) {
            case 0:
                return this.descriptor;
        }
        return this.descriptor;
    }
}
