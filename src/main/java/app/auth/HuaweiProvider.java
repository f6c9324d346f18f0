/*
 * Acts as the single Huawei MimeType. Every HuaweiProvider equals every other and shares one fixed
 * hash, whatever string was passed in, and toString always returns Huawei.
 */
package app.auth;

import app.content.MimeType;

public final class HuaweiProvider extends MimeType {
    public static final HuaweiProvider HUAWEI = new HuaweiProvider("Huawei");

    public HuaweiProvider(String str) {
        super(str);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof HuaweiProvider);
    }

    @Override
    public final int hashCode() {
        return 750752637;
    }

    @Override
    public final String toString() {
        return "Huawei";
    }
}
