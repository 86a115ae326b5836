/*
 * Stand-in for the Android device, for the README's start command: no app logic, only a host.
 * Under Robolectric it starts the launcher activity named in the manifest, lets the main looper and
 * the clock run, follows each activity the app starts, and plays the actions given in the system
 * property device.actions (separated by ';'):
 *   press X Y | release X Y | tap X Y      touch at screen pixels, or a shown dialog's own (drawn first)
 *   click TEXT                             a shown text, icon name, preference or dialog button
 *   back | menu | volume-up | volume-down  keys (menu stays held)
 *   grant | deny                           answer the pending permission request
 *   wait MS                                let MS milliseconds pass
 *   shot FILE                              save the screen as a PNG
 * After each action it prints the screen (activity, dialog, visible texts), what the device did, the
 * analytics events logged, and the requested screen orientation and media volume when they changed.
 * The device has a back camera with a flash.
 */
package stub.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.server.SrmiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceCamera.class, DeviceSoundPool.class, DeviceVibrator.class})
public class Device {
    private static final List<String> events = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ShadowActivity.PermissionsRequest pendingRequest;
    private ShadowActivity.PermissionsRequest lastRequest;
    private final List<SurfaceView> surfaces = new ArrayList<>();
    private int analyticsPrinted;
    private String orientationPrinted;
    private String volumePrinted;

    static void event(String text) {
        events.add(text);
    }

    @Test
    public void run() throws Exception {
        SrmiServer server = SrmiServer.startIfUnset();
        try {
            setUpHardware(true);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(launch);
            print("launch");
            idle(2500);
            print("start");
            String actions = System.getProperty("device.actions", "");
            for (String action : actions.split(";")) {
                action = action.trim();
                if (!action.isEmpty() && !stack.isEmpty()) {
                    play(action);
                    print(action);
                }
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** A back camera with a flash (or no camera at all), and an app store that opens market: links. */
    public static void setUpHardware(boolean withCamera) {
        ShadowCamera.clearCameraInfo();
        if (withCamera) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, info);
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, withCamera);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, withCamera);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, withCamera);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(pm).addActivityIfNotPresent(store);
        shadowOf(pm).addIntentFilterForActivity(store, filter);
    }

    private void play(String action) throws Exception {
        String[] words = action.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "press":
                touch(MotionEvent.ACTION_DOWN, arg);
                idle(50);
                break;
            case "release":
                touch(MotionEvent.ACTION_UP, arg);
                idle(50);
                break;
            case "tap":
                touch(MotionEvent.ACTION_DOWN, arg);
                touch(MotionEvent.ACTION_UP, arg);
                idle(300);
                break;
            case "click":
                click(arg);
                idle(300);
                break;
            case "back":
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    // Back goes straight to onBackPressed of the dialog or the activity, without
                    // KEYCODE_BACK key events. An app's onKeyDown or dispatchKeyEvent override
                    // therefore never sees it, unlike on a real device, where back arrives as a
                    // key event first.
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                idle(300);
                break;
            case "menu":
                // Only the down event is sent. A real device sends an up event when the key is let
                // go, so onKeyUp never runs for the menu key here.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
                idle(50);
                break;
            case "volume-up":
            case "volume-down":
                int code = words[0].equals("volume-up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
                // The volume keys go only to the top activity's dispatchKeyEvent, even while a
                // dialog is shown. On a real device, a shown dialog's window gets the keys.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                idle(50);
                break;
            case "grant":
            case "deny":
                answerPermission(words[0].equals("grant"));
                idle(300);
                break;
            case "wait":
                idle(Long.parseLong(arg));
                break;
            case "shot":
                shot(arg);
                break;
            default:
                System.out.println("unknown action: " + action);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
            previous.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        }
    }

    /** Runs the app for ms milliseconds of device time, following its activities. */
    private void idle(long ms) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + ms;
        do {
            // At least one 10 ms step always runs, so "wait 0" still moves device time on by 10
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
            followActivities();
        } while (SystemClock.uptimeMillis() < end && !stack.isEmpty());
    }

    private void followActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // Intents for other apps, such as market: links, are only reported and never
                // started, so this app stays on top. A real device would open the other app and
                // pause this one.
                event("intent sent outside the app: " + next.getAction() + " " + next.getDataString());
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                controller.pause().stop().destroy();
                stack.remove(i);
                event(controller.get().getClass().getSimpleName() + " finished");
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                    back.restart().resume();
                    back.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
                }
            }
        }
        if (stack.isEmpty()) {
            event("the app has no screen left");
            return;
        }
        createSurfaces(top().getWindow().getDecorView());
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request != null && request != lastRequest) {
            lastRequest = request;
            pendingRequest = request;
            event("permission asked: " + String.join(", ", request.requestedPermissions));
            stack.get(stack.size() - 1).pause();
        }
    }

    /** The system makes the surface of each SurfaceView once it is shown. */
    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && !surfaces.contains(view)) {
            surfaces.add((SurfaceView) view);
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // Only surfaceCreated is called, and only once per SurfaceView. Unlike Android,
            // surfaceChanged never follows it, and surfaceDestroyed never comes when the view or
            // its activity goes away.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i));
            }
        }
    }

    private void answerPermission(boolean granted) {
        if (pendingRequest == null) {
            System.out.println("no permission request is pending");
            return;
        }
        int[] results = new int[pendingRequest.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pendingRequest.requestedPermissions[i]);
            }
        }
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        controller.get().onRequestPermissionsResult(pendingRequest.requestCode, pendingRequest.requestedPermissions, results);
        pendingRequest = null;
        controller.resume();
    }

    private void touch(int action, String coordinates) {
        String[] xy = coordinates.split("\\s+");
        float x = Float.parseFloat(xy[0]);
        float y = Float.parseFloat(xy[1]);
        render();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            // The dialog gets the touch in its own window's coordinates, with no offset, although
            // render draws the dialog centred. A real device maps screen pixels into the dialog
            // window's position first.
            dialog.dispatchTouchEvent(event);
        } else {
            top().dispatchTouchEvent(event);
        }
        event.recycle();
    }

    private void click(String text) {
        Dialog dialog = shownDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View found = find(root, text);
        if (found != null) {
            clickView(found);
            return;
        }
        AbsListView list = findList(root);
        if (list != null) {
            for (int position = 0; position < list.getAdapter().getCount(); position++) {
                Object item = list.getAdapter().getItem(position);
                CharSequence title = item instanceof Preference ? ((Preference) item).getTitle() : String.valueOf(item);
                if (title != null && text.equals(title.toString())) {
                    list.setSelection(position);
                    list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
                    return;
                }
            }
        }
        System.out.println("nothing shown is called: " + text);
    }

    private void clickView(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    private View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (text.equals(label(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AbsListView findList(View view) {
        if (view instanceof AbsListView && view.isShown()) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A text view's text, or an image's resource name in brackets. */
    private static String label(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? null : text.toString();
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
            if (id > 0) {
                return view.getResources().getResourceEntryName(id);
            }
        }
        return null;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        String label = label(view);
        if (label != null && !label.trim().isEmpty()) {
            texts.add(view instanceof ImageView ? "[" + label + "]" : label);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void print(String action) {
        StringBuilder out = new StringBuilder("== ").append(action).append('\n');
        if (stack.isEmpty()) {
            out.append("screen: none\n");
        } else {
            List<String> texts = new ArrayList<>();
            collect(top().getWindow().getDecorView(), texts);
            out.append("screen: ").append(top().getClass().getName()).append('\n');
            out.append("  shows: ").append(String.join(" | ", texts)).append('\n');
            Dialog dialog = shownDialog();
            if (dialog != null) {
                List<String> dialogTexts = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), dialogTexts);
                out.append("dialog: ").append(String.join(" | ", dialogTexts)).append('\n');
            }
        }
        List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("FirebaseAnalytics");
        for (ShadowLog.LogItem item : analytics.subList(analyticsPrinted, analytics.size())) {
            out.append("analytics: ").append(item.msg).append('\n');
        }
        analyticsPrinted = analytics.size();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String event : events) {
            counts.merge(event, 1, Integer::sum);
        }
        events.clear();
        if (!stack.isEmpty()) {
            String orientation = orientationName(top().getRequestedOrientation());
            if (!orientation.equals(orientationPrinted)) {
                counts.put("screen orientation: " + orientation, 1);
                orientationPrinted = orientation;
            }
        }
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        String volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " of " + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (!volume.equals(volumePrinted)) {
            counts.put("media volume: " + volume, 1);
            volumePrinted = volume;
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            out.append("device: ").append(entry.getKey());
            if (entry.getValue() > 1) {
                out.append(" (x").append(entry.getValue()).append(')');
            }
            out.append('\n');
        }
        System.out.print(out);
    }

    /** The name of an ActivityInfo.SCREEN_ORIENTATION_* request, such as "sensor landscape". */
    private static String orientationName(int request) {
        for (Field field : ActivityInfo.class.getFields()) {
            try {
                if (field.getName().startsWith("SCREEN_ORIENTATION_") && field.getInt(null) == request) {
                    return field.getName().substring("SCREEN_ORIENTATION_".length()).toLowerCase(Locale.ROOT).replace('_', ' ');
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return String.valueOf(request);
    }

    private void shot(String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            render().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        event("screen saved to " + file);
    }

    /** Draws the screen that is showing and its dialog, as a real screen is drawn before a touch. */
    private Bitmap render() {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        return bitmap;
    }
}
