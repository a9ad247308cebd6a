package ycpermission.runchinaup.core.callback;

import java.util.List;

/**
 * Stand-in for the ycpermission library's result callback, the members MainActivity implements.
 */
public interface PermissionCallback {
    void onGetAllPermission();

    void onPermissionsGranted(int type, List<String> list);

    void onPermissionsDenied(int type, List<String> list);
}
