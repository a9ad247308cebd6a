package com.brirolor.smartberry.base.permission;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all asked permissions were granted; isAll when every one was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were refused; never when the system will not ask again. */
    void noPermission(List<String> denied, boolean never);
}
