/*
 * Holds the app-scoped C2D_MESSAGE permission name as a nested string constant.
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixbevan.faraz.soilsamplingextensionservices.permission.C2D_MESSAGE";
    }
}
