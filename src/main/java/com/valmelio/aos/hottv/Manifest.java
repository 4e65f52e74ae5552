/*
 * Holds the custom permission name as a compile-time string constant.
 */
package com.valmelio.aos.hottv;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valmelio.aos.hottv.permission.C2D_MESSAGE";
    }
}
