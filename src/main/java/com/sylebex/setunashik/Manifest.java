/*
 * Holds the maps-receive permission name as a compile-time string constant.
 */
package com.sylebex.setunashik;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.sylebex.setunashik.activity.permission.MAPS_RECEIVE";
    }
}
