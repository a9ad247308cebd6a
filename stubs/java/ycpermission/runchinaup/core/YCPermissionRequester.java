/* Stand-in for the ycpermission library (not served), written from the app's calls: its requester, of which MainActivity only declares a field. */
package ycpermission.runchinaup.core;

public class YCPermissionRequester {
}
