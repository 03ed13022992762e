/*
 * Declares one permission name string as a constant for use elsewhere.
 */
package com.quasalor.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quasalor.mobile.three.permission.C2D_MESSAGE";
    }
}
