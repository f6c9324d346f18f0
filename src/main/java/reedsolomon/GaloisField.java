/*
 * Builds the exponent and logarithm tables of a binary Galois field from a primitive polynomial,
 * and multiplies elements through those tables. The static block constructs several fields; the
 * one kept as QR_CODE_FIELD has 256 elements, polynomial x^8+x^4+x^3+x^2+1 and generator base 0.
 */
package reedsolomon;

import com.google.android.gms.internal.measurement.w0_2;

public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD;
    public final int[] expTable;
    public final int generatorBase;
    public final GenericGFPoly zeroPoly;
    public final int[] logTable;

    public final int primitive;
    public final int size;

    static {
        new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
        new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
        new GaloisField(0x43, 64, 1); // x^6 + x + 1
        new GaloisField(0x13, 16, 1); /* x^4 + x + 1 */

        QR_CODE_FIELD = new GaloisField(0x011D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1

        new GaloisField(0x12d, 256, 1); /* x^8 + x^5 + x^3 + x^2 + 1 */
    }

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // Each step doubles x and, once it reaches size, XORs in the primitive and masks to
        // size-1; e.g. in GF(16) with 0x13, x goes from 8 to 16, then (16^19)&15 = 3.
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x = (x * 2);
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops before size-1 because for a primitive polynomial expTable[size-1] wraps back to 1
        // and would overwrite logTable[1] with size-1; logTable[0] stays 0 and holds no logarithm.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPoly = new GenericGFPoly(this, new int[]{0});
    }


    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }

        // Adds logarithms modulo size-1, the order of the multiplicative group; e.g. in GF(16),
        // 2*3 has logs 1 and 4, giving exponent 5 and expTable[5] = 6.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return w0_2.j(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(','), this.size, ')');
    }

}
