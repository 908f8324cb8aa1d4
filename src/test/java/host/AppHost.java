package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubapi.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, in the place of a phone and its launcher (not a test: it asserts nothing).
 * It starts the stub API server on 127.0.0.1 and points the app at it, gives the location stand-in a
 * fix, grants the manifest's permissions as an install with all permissions granted would, launches an
 * activity (the launcher's, or -Dactivity with -Dextras=KEY=value,...), lets it run (main looper idled,
 * clock advanced), follows the screens it opens, and for each screen prints the texts of its visible
 * views and writes a PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppHost {

    @Test
    public void open() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("vallalix.api", server.url());
        if (System.getProperty("vallalix.location") == null) {
            System.setProperty("vallalix.location", "30.5728,104.0668,成都市");
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(app.getPackageName());
            activity = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }

        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
            run();
            View root = shown.getWindow().getDecorView();
            System.out.println("=== " + cls.getName() + (shown.isFinishing() ? " (finished)" : ""));
            printTexts(root);
            List<View> windows = new ArrayList<>();
            windows.add(root);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    System.out.println("--- dialog");
                    printTexts(dialog.getWindow().getDecorView());
                    windows.add(dialog.getWindow().getDecorView());
                }
            }
            File png = new File(dir, screen + "-" + cls.getSimpleName() + ".png");
            writePng(windows, png);
            System.out.println("=== PNG: " + png.getPath());
            intent = shadowOf(app).getNextStartedActivity();
            ShadowDialog.reset();
        }
        server.stop();
    }

    /** Idles the main looper and advances the clock, leaving time for the HTTP answers to arrive. */
    private static void run() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() == 0 && view instanceof EditText) text = tv.getHint();
            if (text != null && text.length() > 0) System.out.println(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    /** Draws the activity's window, then each dialog's window over it where the window manager put it. */
    private static void writePng(List<View> windows, File file) throws Exception {
        View root = windows.get(0);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
