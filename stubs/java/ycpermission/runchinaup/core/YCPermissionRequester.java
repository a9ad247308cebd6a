package ycpermission.runchinaup.core;

/**
 * Stand-in for the ycpermission library's requester: MainActivity only declares a field of it.
 */
public class YCPermissionRequester {
}
