/*
 * Uses the same three fields for two roles. As a t0_2 listener it holds an ActionBarContextView in
 * target, uses count as the visibility to apply and uses flag as a cancel mark. As an array
 * builder it holds an Object array in target, uses count as the used length and uses flag to mark
 * the array as shared, so it must be copied before writing. Each instance must keep to one role,
 * since each role casts target to its own type.
 */
package app.actionbar;

import A1.t0_2;

import Bj.g_2;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarVisibility;

import java.util.Arrays;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class ContextBarCloseListener implements t0_2 {
    public Object target;
    public int count;
    public boolean flag;

    public ContextBarCloseListener(SimpleType target, int count, boolean flag) {
        this.target = target;
        this.count = count;
        this.flag = flag;
    }

    /**
     * Grows by half plus one, so 4 becomes 7. If that is still short, the required size is rounded
     * up to a power of two, so 4 with 10 needed gives 16. A negative minimum means count plus
     * length overflowed.
     */
    public static int growCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // overflow falls back to the largest possible size
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    @Override
    public void a(View view) {
        // Marks the hide as cancelled, so a later b does nothing until c clears the flag.
        flag = true;
    }

    @Override
    public void b(View view) {
        if (flag) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.target;
        ActionBarVisibility.endAnimation(actionBarContextView);
        // Here count holds a View visibility value, not an element count.
        ActionBarVisibility.setViewVisibility(actionBarContextView, count);
    }

    @Override
    public void c(View view) {
        ActionBarVisibility.setViewVisibility((ActionBarContextView) target, View.VISIBLE);
        flag = false;
    }

    public void append(Object... elements) {
        int length = elements.length;
        g_2.g(length, elements);
        int required = count + length;
        Object[] array = (Object[]) this.target;
        // A freshly copied array is no longer shared, so flag is cleared in both branches.
        if (array.length < required) {
            this.target = Arrays.copyOf(array, growCapacity(array.length, required));
            flag = false;
        } else if (flag) {
            // the backing array is shared, so copy it before writing
            this.target = array.clone();
            flag = false;
        }
        System.arraycopy(elements, 0, (Object[]) this.target, count, length);
        count += length;
    }

    public ContextBarCloseListener() {}
}
