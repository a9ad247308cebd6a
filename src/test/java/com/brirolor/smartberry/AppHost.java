package com.brirolor.smartberry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.watch.Watch;

/**
 * The start command's host: opens the app from its launcher intent, as a phone's launcher does,
 * then runs the steps of the file named by -Dsteps, one a line:
 * click ID [N] (the Nth view with that id, from 0) | tap TEXT (the view showing it) |
 * drag ID DX DY | grant PERMISSION | pick FILE (the picture chooser's answer, and the crop's) | type ID TEXT (a
 * NumberPicker: its value) | back | start CLASS [key=value ...] (a number is an int extra) |
 * location LAT LON (a GPS fix) | call NUMBER (the phone rings) | notify PACKAGE TEXT (a notification) |
 * wait MS | png FILE | loop | watch LINE (a line for the watch stand-in: HEX frame to send, or
 * read UUID HEX) | watchfile FILE (such lines; -Dwatch=FILE gives the watch the file's read
 * values before launch). After each step it prints the screen in front, its
 * texts and the frames the app wrote to the watch.
 * It is also the tests' way to drive the app (see {@link #launch()} and {@link #run(String)}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        String watchFile = System.getProperty("watch", "");
        if (!watchFile.isEmpty() && !watchFile.startsWith("$")
                && com.brirolor.smartberry.sharedpreferences.SpUtils.getShareData("DEVICE_INFO", com.brirolor.smartberry.sharedpreferences.DeviceBean.class) == null) {
            // With a watch given, the phone is paired to it already: this version has no pairing screen.
            com.brirolor.smartberry.sharedpreferences.DeviceBean device = new com.brirolor.smartberry.sharedpreferences.DeviceBean();
            device.setMac(Watch.MAC);
            device.setBind(true);
            com.brirolor.smartberry.sharedpreferences.SpUtils.saveJsonData("DEVICE_INFO", device);
        }
        launch();
        print("launch");
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty() && !steps.startsWith("$")) {
            for (String line : Files.readAllLines(Paths.get(steps))) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    run(line.trim());
                    print(line.trim());
                }
            }
        }
    }

    public Activity launch() {
        Watch.install();
        String watchFile = System.getProperty("watch", "");
        if (!watchFile.isEmpty() && !watchFile.startsWith("$")) {
            try {
                Watch.get().runFile(watchFile, true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        stubs.server.AppServer.start();
        // server calls run on the calling thread, their answers come through the main looper
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent);
        return top();
    }

    /** Closes every screen it opened, as leaving the app does. */
    public void close() {
        for (int k = stack.size() - 1; k >= 0; k--) {
            stack.get(k).pause().stop().destroy();
        }
        stack.clear();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void run(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "click":
                (p.length > 2 ? findAll(p[1]).get(Integer.parseInt(p[2])) : find(p[1])).performClick();
                break;
            case "tap":
                tap(line.substring(4));
                break;
            case "drag":
                // a finger on the view, moved by DX DY pixels, then lifted
                View dragged = find(p[1]);
                String[] by = p[2].split("\\s+");
                long now = android.os.SystemClock.uptimeMillis();
                dragged.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
                dragged.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, Float.parseFloat(by[0]), Float.parseFloat(by[1]), 0));
                dragged.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, Float.parseFloat(by[0]), Float.parseFloat(by[1]), 0));
                break;
            case "grant":
                // as the user allows it in the system's settings; notification access is the
                // app's notification listeners switched on in the settings' list
                shadowOf(app()).grantPermissions(p[1]);
                if (p[1].equals(android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                    List<String> on = new ArrayList<>();
                    for (android.content.pm.ServiceInfo s : app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services) {
                        if (p[1].equals(s.permission)) {
                            on.add(new ComponentName(s.packageName, s.name).flattenToString());
                        }
                    }
                    Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", String.join(":", on));
                }
                break;
            case "pick":
                pick(p[1]);
                break;
            case "type":
                View field = find(p[1]);
                if (field instanceof NumberPicker) {
                    // as a turn of the wheel: the picker's change listener hears it
                    ReflectionHelpers.callInstanceMethod(field, "setValueInternal",
                            ClassParameter.from(int.class, Integer.parseInt(p[2])), ClassParameter.from(boolean.class, true));
                } else {
                    ((EditText) field).setText(p.length > 2 ? p[2] : "");
                }
                break;
            case "location":
                // a GPS fix: the provider's listeners get it and it stays its last known location
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(p[1]));
                fix.setLongitude(Double.parseDouble(p[2]));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
                break;
            case "call":
                // the phone rings: the call state its listeners hear
                shadowOf(app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, p[1]);
                break;
            case "notify":
                // the phone hands a posted notification to the listeners given notification access
                String enabled = Settings.Secure.getString(app().getContentResolver(), "enabled_notification_listeners");
                for (String name : enabled == null || enabled.isEmpty() ? new String[0] : enabled.split(":")) {
                    ComponentName c = ComponentName.unflattenFromString(name);
                    if (c != null && c.getPackageName().equals(app().getPackageName())) {
                        if (!listeners.containsKey(c.getClassName())) {
                            listeners.put(c.getClassName(), (NotificationListenerService) Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(android.app.Service.class)).create().get());
                        }
                        listeners.get(c.getClassName()).onNotificationPosted(notification(p[1], null, p.length > 2 ? p[2] : ""));
                    }
                }
                break;
            case "back":
                // the phone's back key: a key down and up reach the screen's own key handling first
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "start":
                Intent intent = new Intent().setComponent(new ComponentName(top(), p[1]));
                if (p.length > 2) {
                    for (String kv : p[2].split("\\s+")) {
                        String[] e = kv.split("=", 2);
                        if (e[1].matches("-?\\d+")) {
                            intent.putExtra(e[0], Integer.parseInt(e[1]));
                        } else {
                            intent.putExtra(e[0], e[1]);
                        }
                    }
                }
                top().startActivity(intent);
                break;
            case "wait":
                // Real time for the app's own threads (network, picture loading), then the looper's.
                Thread.sleep(Long.parseLong(p[1]));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                break;
            case "png":
                png(p[1]);
                break;
            case "loop":
                break;
            case "watch":
                Watch.get().step(line.substring(6));
                break;
            case "watchfile":
                Watch.get().runFile(p[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    /** Runs the main looper, opens the screens that were started and closes the finished ones. */
    public void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (int k = stack.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> c = stack.get(k);
                if (c.get().isFinishing()) {
                    stack.remove(k);
                    Activity finished = c.get();
                    if (k > 0) {
                        Activity caller = stack.get(k - 1).get();
                        Intent data = shadowOf(finished).getResultIntent();
                        int code = shadowOf(finished).getResultCode();
                        shadowOf(caller).receiveResult(finished.getIntent(), code, data);
                    }
                    c.pause().stop().destroy();
                    if (k > 0 && k == stack.size()) {
                        stack.get(k - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            Intent next = null;
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                Intent n = shadowOf(c.get()).getNextStartedActivity();
                if (n != null) {
                    next = n;
                    break;
                }
            }
            if (next == null) {
                next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null && isPicker(next.getAction())) {
                // the system's picture chooser: it waits for the step `pick`
                picker = next;
                pickerCaller = top();
            }
            if (next != null && next.getComponent() != null) {
                if (!stack.isEmpty() && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) {
                        c.get().finish();
                    }
                }
                if (!stack.isEmpty()) {
                    top().finishActivity(-1);
                    stack.get(stack.size() - 1).pause().stop();
                }
                open(next);
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    private Intent picker;
    private Activity pickerCaller;
    private final Map<String, NotificationListenerService> listeners = new HashMap<>();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean isPicker(String action) {
        return MediaStore.ACTION_PICK_IMAGES.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action) || Intent.ACTION_PICK.equals(action);
    }

    /**
     * The picture chooser answers with this picture: the system photo picker (then uCrop, if the
     * app sends the picture there, crops it) or PictureSelector's screen (chosen and cropped).
     */
    private void pick(String file) throws Exception {
        if (picker != null) {
            Activity caller = pickerCaller;
            shadowOf(caller).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file))));
            picker = null;
            shadowOf(Looper.getMainLooper()).idle();
            Intent crop = shadowOf(caller).peekNextStartedActivity();
            if (crop != null && crop.getComponent() != null && crop.getComponent().getClassName().equals(com.yalantis.ucrop.UCropActivity.class.getName())) {
                shadowOf(caller).getNextStartedActivity();
                shadowOf(caller).receiveResult(crop, Activity.RESULT_OK, crop(crop));
            }
        } else if (top().getClass().getName().startsWith("com.luck.picture.lib.")) {
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(file);
            media.setCut(true);
            media.setCutPath(file);
            List<com.luck.picture.lib.entity.LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            top().setResult(Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
            top().finish();
        } else {
            throw new IllegalStateException("no picture chooser is open over " + top().getClass().getName());
        }
    }

    /** What uCrop hands back for this request: the input cut to the asked aspect ratio and size, written to the asked output. */
    private static Intent crop(Intent request) throws Exception {
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap in = BitmapFactory.decodeFile(((Uri) request.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        float ax = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int w = in.getWidth(), h = in.getHeight();
        if (ax > 0 && ay > 0) {
            w = Math.min(w, Math.round(h * ax / ay));
            h = Math.min(h, Math.round(w * ay / ax));
        }
        Bitmap out = Bitmap.createBitmap(in, (in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h);
        int maxX = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
            float scale = Math.min((float) maxX / w, (float) maxY / h);
            out = Bitmap.createScaledBitmap(out, w = Math.round(w * scale), h = Math.round(h * scale), true);
        }
        String format = request.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        try (FileOutputStream o = new FileOutputStream(output.getPath())) {
            out.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                    request.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), o);
        }
        return new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output).putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) w / h)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, w).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, h);
    }

    /** A notification of this app, with this title (or none) and text, as the phone posts it. */
    public static StatusBarNotification notification(String pkg, String title, String text) {
        android.app.Notification n = new android.app.Notification.Builder(app(), "host").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, android.os.Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            settle();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public View find(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog d = dialog();
        if (d != null) {
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        View v = a.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getName());
        }
        return v;
    }

    /** Clicks the view that shows this text (or the row that holds it), in a dialog first. */
    public void tap(String text) {
        Dialog d = dialog();
        boolean tapped = d != null && tapText(d.getWindow().getDecorView(), text);
        if (!tapped && !tapText(top().getWindow().getDecorView(), text)) {
            throw new IllegalArgumentException("no view shows " + text);
        }
    }

    /** Clicks the first shown view below root with this text, or the row that holds it; false if none shows it. */
    public static boolean tapText(View root, String text) {
        List<View> found = new ArrayList<>();
        views(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()), found);
        if (found.isEmpty()) {
            return false;
        }
        View v = found.get(0);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return true;
    }

    /** The views with this id on the screen in front, in the order they show (rows of a list). */
    public List<View> findAll(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        List<View> out = new ArrayList<>();
        views(top().getWindow().getDecorView(), v -> v.getId() == id, out);
        return out;
    }

    private static void views(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), match, out);
            }
        }
    }

    /** The texts that the screen in front shows, with those of a dialog and the latest toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        texts(top().getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null) {
            out.add("[dialog]");
            texts(d.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.add("[toast] " + toast);
        }
        return out;
    }

    /** The latest dialog, while it shows over the screen in front. */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) {
            return null;
        }
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == top() || !(c instanceof Activity) ? d : null;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).isChecked() && v.getId() != View.NO_ID) {
            out.add("[checked] " + v.getResources().getResourceEntryName(v.getId()));
        }
        BitmapDrawable picture = v instanceof ImageView && (v.getId() >>> 24) != 0 ? bitmapSet((ImageView) v) : null;
        if (picture != null) {
            // a picture the app set from a bitmap (an avatar, a loaded image), not a resource
            out.add("[picture] " + v.getResources().getResourceEntryName(v.getId()) + " "
                    + picture.getBitmap().getWidth() + "x" + picture.getBitmap().getHeight());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** The drawable that ImageView.setImageBitmap made, while the view shows it (as fields: getDrawable() forgets it). */
    private static BitmapDrawable bitmapSet(ImageView v) {
        Object made = ReflectionHelpers.getField(v, "mRecycleableBitmapDrawable");
        return made != null && made == ReflectionHelpers.getField(v, "mDrawable") ? (BitmapDrawable) made : null;
    }

    private void print(String step) {
        if (top() == null) {
            System.out.println("== " + step + " -> (no screen: the app is closed)");
            return;
        }
        System.out.println("== " + step + " -> " + top().getClass().getSimpleName());
        for (String t : texts()) {
            System.out.println("   " + t);
        }
        List<String> frames = Watch.get().getWrittenHex();
        // a file sent to the watch is hundreds of frames: its first and last ones stand for it
        List<String> fresh = frames.subList(printedFrames, frames.size());
        for (int i = 0; i < fresh.size(); i++) {
            String f = fresh.get(i);
            if (fresh.size() > 6 && i >= 3 && i < fresh.size() - 2) {
                if (i == 3) {
                    System.out.println("   [to watch] ... " + (fresh.size() - 5) + " frames ...");
                }
                continue;
            }
            System.out.println("   [to watch] " + (f.length() > 64 ? f.substring(0, 64) + "... (" + f.length() / 2 + " bytes)" : f));
        }
        printedFrames = frames.size();
    }

    private int printedFrames;

    public void png(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
