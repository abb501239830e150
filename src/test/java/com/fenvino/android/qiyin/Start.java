package com.fenvino.android.qiyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import qiyin.backend.BackendServer;

/**
 * The app's start (run by name: mvn -B test -Dtest=Start -Dsteps="..."): the backend stand-in up,
 * the application created from the manifest, its launcher activity launched, then the steps of
 * the "steps" property, separated by ";": click:ID (the view with that id that shows on the screen, or its row; TEXT>ID: the first view with that id after the text TEXT,
 * e.g. a picture under a section's title), tap:TEXT (click the view showing or described by
 * that text, e.g. a bottom tab or a gallery picture, or turn a wheel to the row with that text), type:ID=TEXT (ID may be a field's hint, or empty for the field that has focus),
 * ime (press the keyboard's action key on the field that has focus), sms:ID=PHONE (type the login code sent to PHONE), back, follow (open the activity
 * that was started; a screen that finishes hands its result back to the one that started it for one), allow (the user allows the permissions the screen asked for), photo:NAME (a
 * picture NAME.png is on the device's gallery), wait:MS (the device's clock runs on as long), shot:NAME (target/start-NAME.png). At the
 * end the screen's view tree is printed and target/start.png is written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // the operator's content a real backend holds: channels, the discover page, schools, music
        if (System.getProperty("qiyin.backendData") == null) System.setProperty("qiyin.backendData", "stubs/server/data/operator.json");
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // the device's own id, which a phone has and the host does not
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "start-device");
        // its back and front cameras
        for (int facing = 0; facing < 2; facing++) {
            android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
            camera.facing = facing;
            camera.orientation = 90;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
        }
        System.out.println("application " + app.getClass().getName() + ", backend " + System.getProperty("qiyin.baseUrl"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("step " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("click:")) {
                String text = arg.contains(">") ? arg.substring(0, arg.indexOf('>')) : null;
                View view = text == null ? find(arg) : after(root(), text,
                        current().getResources().getIdentifier(arg.substring(arg.indexOf('>') + 1), "id", current().getPackageName()), new boolean[1]);
                if (view == null) throw new IllegalArgumentException("no view " + arg + " on the screen");
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
            } else if (step.startsWith("tap:")) {
                View view = byText(root(), arg);
                if (view == null && !turnWheel(root(), arg)) throw new IllegalArgumentException("no text " + arg + " on the screen");
                while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
                if (view != null) view.performClick();
            } else if (step.startsWith("type:")) {
                String name = arg.substring(0, arg.indexOf('='));
                View field = name.isEmpty() ? root().findFocus()
                        : current().getResources().getIdentifier(name, "id", current().getPackageName()) != 0 ? find(name) : byHint(root(), name);
                if (!(field instanceof TextView)) throw new IllegalArgumentException("no field " + name + " on the screen");
                field.requestFocus();
                ((TextView) field).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (step.equals("ime")) {
                TextView field = (TextView) root().findFocus();
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("sms:")) {
                // the phone's inbox: the login code the backend stand-in issued to that number
                Object code = BackendServer.store().table("phoneCode").get(arg.substring(arg.indexOf('=') + 1)).get("code");
                ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(String.valueOf(code));
            } else if (step.equals("back")) {
                current().onBackPressed();
            } else if (step.equals("follow")) {
                Intent next = Shadows.shadowOf(current()).getNextStartedActivity();
                if (next == null) throw new IllegalStateException("no activity was started");
                open(next);
            } else if (step.equals("allow")) {
                ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(current()).getLastRequestedPermission();
                if (asked == null) throw new IllegalStateException("no permission was asked");
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            } else if (step.startsWith("photo:")) {
                Gallery.add(arg);
            } else if (step.startsWith("wait:")) {
                Thread.sleep(Long.parseLong(arg));
                // the device's clock runs on too
                ShadowLooper.idleMainLooper(Long.parseLong(arg), java.util.concurrent.TimeUnit.MILLISECONDS);
            } else if (step.startsWith("shot:")) {
                shot("target/start-" + arg + ".png");
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            idle();
        }
        System.out.println("screen " + current().getClass().getName());
        print(root(), "");
        shot("target/start.png");
        BackendServer.stop();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("started " + intent.getComponent().getClassName() + ", which is not in the build yet");
            return;
        }
        stack.push(Robolectric.buildActivity(type, intent).setup().visible());
        idle();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            // a finished screen hands its result to the one that started it for one
            ActivityController<? extends Activity> done = stack.pop();
            ShadowActivity finished = Shadows.shadowOf(done.get());
            try {
                Shadows.shadowOf(current()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
            } catch (RuntimeException notStartedForResult) {
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** The top dialog's window while one shows, else the activity's. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    /** The view with that id that shows, in a showing dialog first, then the activity; one on the screen comes before one
     * that is shown but off it (a pager's page beside the current one). Hidden views (a hidden tab's) are passed by. */
    private View find(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        List<View> shown = new ArrayList<>();
        if (id != 0) withId(root(), id, shown);
        if (shown.isEmpty() && id != 0) withId(current().getWindow().getDecorView(), id, shown);
        if (shown.isEmpty()) throw new IllegalArgumentException("no view " + idName + " on the screen");
        for (View view : shown) if (view.getGlobalVisibleRect(new Rect())) return view;
        return shown.get(0);
    }

    private void withId(View view, int id, List<View> shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) shown.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) withId(((ViewGroup) view).getChildAt(i), id, shown);
    }

    private View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (text.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view with that id that comes after the view showing that text, in the screen's order. */
    private View after(View view, String text, int id, boolean[] passed) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (passed[0] && view.getId() == id) return view;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) passed[0] = true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = after(((ViewGroup) view).getChildAt(i), text, id, passed);
            if (found != null) return found;
        }
        return null;
    }

    /** A wheel holding a row with that text turns to it, as a tap on the row does. */
    private boolean turnWheel(View view, String text) {
        if (view instanceof NumberPicker && ((NumberPicker) view).getDisplayedValues() != null) {
            NumberPicker wheel = (NumberPicker) view;
            int row = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
            if (row < 0) return false;
            int old = wheel.getValue();
            wheel.setValue(wheel.getMinValue() + row);
            NumberPicker.OnValueChangeListener listener = Shadows.shadowOf(wheel).getOnValueChangeListener();
            if (listener != null) listener.onValueChange(wheel, old, wheel.getValue());
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (turnWheel(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The text field showing that hint. */
    private View byHint(View view, String hint) {
        if (view instanceof TextView && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private void shot(String path) throws Exception {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot " + path);
    }
}
