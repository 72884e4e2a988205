package com.vellatix.hyitong.distribution;

public final class Manifest {

    public static final class permission {

        /**
         * Exposes the permission name as a compile-time constant string.
         */
        public static final String distribution = "getui.permission.GetuiService.com.vellatix.hyitong.distribution";
    }
}
