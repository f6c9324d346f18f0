/*
 * Represents a polynomial over a GaloisField as an array of coefficients, with the highest-degree
 * term first. The array is normalized so that the leading coefficient is nonzero, except for the
 * zero polynomial, which is stored as the single coefficient 0. In characteristic two, addition is
 * an XOR of coefficients aligned by degree, so one method serves for both addition and
 * subtraction. toString renders each nonzero coefficient as a power of the generator a, using the
 * field's log table.
 */
package reedsolomon;

public final class GenericGFPoly {
    /**
     * Index 0 holds the highest degree; after construction coefficients[0] is nonzero unless the
     * array is exactly {0}.
     */
    public final int[] coefficients;
    public final GaloisField field;

    public GenericGFPoly(GaloisField field, int[] coefficients){
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // A single coefficient or a nonzero leading one needs no trimming, and the caller's array
        // becomes the backing store itself.
        if (coefficientsLength <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }

        // Skips leading zeros; e.g. {0,0,5,1} gives first = 2 and stores {5,1}, while an all-zero
        // array collapses to {0}.
        int first = 1;
        while (first < coefficientsLength && coefficients[first] == 0) {
            first++;
        }
        if (first == coefficientsLength) {
            this.coefficients = new int[]{0};
        } else {
            this.coefficients = new int[coefficientsLength - first];
            System.arraycopy(
                    coefficients,
                    first,
                    this.coefficients,
                    0,
                    this.coefficients.length);
        }
    }

    /**
     * A zero operand returns the other polynomial object itself rather than a new one.
     */
    public final GenericGFPoly addOrSubtract(GenericGFPoly genericGFPoly) {
        if (!this.field.equals(genericGFPoly.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return genericGFPoly;
        } else {
            if (genericGFPoly.isZero()) {
                return this;
            }

            int[] iArr = this.coefficients;
            int[] iArr2 = genericGFPoly.coefficients;
            // iArr2 ends up as the longer coefficient array
            if (iArr.length > iArr2.length) {
                int[] temp = iArr;
                iArr = iArr2;
                iArr2 = temp;
            }
            int[] iArr3 = new int[iArr2.length];
            // length counts the high-order terms that only the longer polynomial has; those are
            // copied unchanged and the rest align by degree, e.g. {1,2,3} with {4,5} gives length
            // 1 and {1, 2^4, 3^5} = {1,6,6}.
            int length = iArr2.length - iArr.length;
            System.arraycopy(iArr2, 0, iArr3, 0, length);
            for (int i = length; i < iArr2.length; i++) {
                iArr3[i] = iArr[i - length] ^ iArr2[i];
            }
            // The constructor trims any leading zeros left when equal-length polynomials cancel in
            // their top terms.
            return new GenericGFPoly(this.field, iArr3);
        }
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * Relies on normalization, since a nonzero polynomial never keeps a zero leading coefficient.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder stringBuilder = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            // Converts the degree to an array index, because index 0 holds the highest degree.
            int coefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        stringBuilder.append("-");
                    } else {
                        stringBuilder.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                // The coefficient is printed only for the constant term or when it is not 1, as a
                // power of a read from the log table; e.g. coefficient 4 in GF(16) has log 2 and
                // prints a^2.
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int i = galoisField.logTable[coefficient];
                    if (i == 0) {
                        stringBuilder.append('1');
                    } else if (i == 1) {
                        stringBuilder.append('a');
                    } else {
                        stringBuilder.append("a^");
                        stringBuilder.append(i);
                    }
                }
                // Degree 1 prints as x and higher degrees as x^degree; the constant term gets no
                // variable.
                if (degree != 0) {
                    if (degree == 1) {
                        stringBuilder.append('x');
                    } else {
                        stringBuilder.append("x^");
                        stringBuilder.append(degree);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
