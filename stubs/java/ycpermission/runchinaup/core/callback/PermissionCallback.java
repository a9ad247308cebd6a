/* Stand-in for the ycpermission library (not served), written from the app's calls: the result callback MainActivity implements. */
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {
    void onGetAllPermission();

    void onPermissionsGranted(int type, List<String> list);

    void onPermissionsDenied(int type, List<String> list);
}
