/*
 * Handles the phone's side of pushing to the watch: it checks and opens notification access, and
 * while registered it forwards each ringing call. It holds a single PhoneStateListener, so
 * register runs once and unregister stops exactly that listener.
 */
package com.brirolor.smartberry.aider;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.base.permission.PermissionsMG;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/** The phone's side of the push to the watch: notification access and incoming calls. */
public class PushAiderHelper {

    private static final PushAiderHelper aiderHelper = new PushAiderHelper();
    private PhoneStateListener phoneStateListener;

    public static PushAiderHelper getAiderHelper() {
        return aiderHelper;
    }

    /** The user has given the app notification access (NPNotificationService may run). */
    public boolean isNotifyEnable(Context context) {
        // Access is granted per package, so the app counts as enabled when its own package is in
        // the enabled list.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the system page where notification access is given. */
    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK lets a non-activity Context, such as the Application, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Sends each ringing call to the watch: the number, or the contact's name when that is switched on. */
    @SuppressWarnings("deprecation")
    public void registerPhoneStateReceiver() {
        // Without this check, a second register would overwrite the field and leave the first
        // listener running where unregister cannot reach it.
        if (phoneStateListener != null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // Only the ringing state is forwarded, and only while the watch is connected.
                if (state == TelephonyManager.CALL_STATE_RINGING && MBleManager.getInstance().isConnect()) {
                    HryWriteCommandToBle.sendInCall(getCaller(phoneNumber == null ? "" : phoneNumber));
                }
            }
        };
        telephony().listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @SuppressWarnings("deprecation")
    public void unregisterPhoneStateReceiver() {
        if (phoneStateListener != null) {
            // Passing LISTEN_NONE with the same object stops its callbacks. Clearing the field
            // lets a later register install a fresh listener.
            telephony().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) MyApp.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String getCaller(String number) {
        Context context = MyApp.getApplication();
        // Returns the raw number when it is empty, when the caller-info setting saved by
        // AppConfig.setPushIncomingInfo is off, or when contacts may not be read.
        if (number.isEmpty() || !(Boolean) SpUtils.getData("key_show_incoming_call_info", false)
                || !PermissionsMG.isHasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return number;
        }
        // The number is URI-encoded before PhoneLookup matches it against the contacts' numbers.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // The first matching contact's display name is used. If nothing matches, the number is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return number;
    }
}
