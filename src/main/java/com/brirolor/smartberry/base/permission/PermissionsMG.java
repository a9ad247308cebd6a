/*
 * Checks runtime permissions and asks for the missing ones. A caller makes a request with
 * with(activity), names the permissions, then calls request. If every permission is already
 * granted, the callback hears hasPermission at once with isAll true. Otherwise a view-less
 * RequestFragment is added with commitNow; it asks the system in onCreate, splits the answer into
 * granted and denied lists, removes itself and reports each list that is not empty. The request
 * path casts the activity to FragmentActivity, so it needs one.
 */
package com.brirolor.smartberry.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and asks runtime permissions; the answer comes back through a small fragment.
 */
public class PermissionsMG {
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    private PermissionsMG(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsMG with(Activity activity) {
        return new PermissionsMG(activity);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        return isHasPermission(context, Arrays.asList(permissions));
    }

    /**
     * Returns false at the first permission that is not granted; an empty list gives true.
     */
    public static boolean isHasPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionsMG permission(List<String> permissions) {
        // Copies the list, so later changes by the caller don't reach the request; a second call
        // replaces the earlier names instead of adding to them.
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    public PermissionsMG permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public void request(OnPermissionCallback callback) {
        // With no permission named, the empty list counts as granted, and hasPermission gets an
        // empty list with isAll true.
        if (isHasPermission(activity, permissions)) {
            callback.hasPermission(permissions, true);
            return;
        }
        // commitNow adds the fragment at once, so both fields are set before it is added, because
        // its onCreate reads them.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "PermissionsMG").commitNow();
    }

    public static class RequestFragment extends Fragment {
        /**
         * A result with any other request code is ignored in onRequestPermissionsResult.
         */
        private static final int REQUEST_CODE = 1025;
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment made without permissions set, as when the framework restores one, does
            // nothing but remove itself.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // perms and grantResults are read in step; e.g. perms {A, B} with results {GRANTED,
            // DENIED} give granted [A] and denied [B].
            for (int i = 0; i < perms.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
            }
            Activity activity = getActivity();
            // commitAllowingStateLoss lets the removal go through even if the activity's state was
            // already saved when the result arrives.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Both callbacks can fire for one request: with A granted and B denied, hasPermission
            // gets [A] with isAll false, then noPermission gets [B].
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String permission : denied) {
                    // never becomes true if any one denied permission needs no rationale, which is
                    // how the system reports that it will not ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        never = true;
                    }
                }
                callback.noPermission(denied, never);
            }
        }
    }
}
