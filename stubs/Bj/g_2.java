package Bj;

/**
 * Stands for the array checks that the minifier gathered under one name: {@link #g} makes sure
 * that the first {@code length} elements of an array are not null, as Guava's ObjectArrays does.
 */
public final class g_2 {

    private g_2() {
    }

    public static Object[] g(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
