/*
 * Stand-in for the SDK's Objects helper (stubs/): equality and hashing hand on to
 * java.util.Objects and java.util.Arrays; toStringHelper prints "Name{key=value, ...}".
 */
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        private final StringBuilder text = new StringBuilder();
        private String separator = "";

        private ToStringHelper(Object object) {
            text.append(object.getClass().getSimpleName()).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
