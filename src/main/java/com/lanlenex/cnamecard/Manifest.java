package com.lanlenex.cnamecard;

public final class Manifest {

    /**
     * Every permission name starts with the package com.lanlenex.cnamecard, which ties it to this app;
     * the strings must change if the package name changes.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanlenex.cnamecard.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.lanlenex.cnamecard.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lanlenex.cnamecard.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.lanlenex.cnamecard.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.lanlenex.cnamecard.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.lanlenex.cnamecard.permission.PUSH_WRITE_PROVIDER";
    }
}
