package Mj;

import rx.functions.Action;
import rx.functions.Actions;

/** Stands for RxJava 1's rx.functions.Actions: {@link #a} is its shared empty action. */
public final class e_2 {

    public static final Action a = Actions.empty();

    private e_2() {
    }
}
