/*
 * Runs the app end to end under Robolectric with native graphics. A queue of intents starts with
 * the launcher intent. Each intent becomes a fully set-up activity, which gets its surfaces
 * created, runs on the main looper and is captured once. The intents that activity started are
 * then appended to the queue. The run ends when the queue is empty or after 10 captured screens.
 */
package com.example.android.alarm_system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's start (not a test: its name keeps it out of mvn test). Does the host's part: starts
 * the stub server, points the app at it, launches the launcher activity, creates the surfaces,
 * lets the media player play the clips, follows each started activity and prints and draws each
 * screen into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Screens drawn so far. It numbers the output files and caps the run at 10.
     */
    private int screens;

    @Test
    public void launch() throws Exception {
        // The server starts first, so the URL properties it sets exist before any activity starts.
        Backend.start();
        // every clip lasts 3 s and shows its first frame after 10 ms, as a device plays it
        ShadowMediaPlayer.setMediaInfoProvider(AppLauncher::clip);
        Deque<Intent> started = new ArrayDeque<>();
        // The launch intent of the app's own package. Its component names the first activity.
        started.add(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Breadth-first: intents from each activity are played after those already waiting.
        while (!started.isEmpty() && screens < 10) {
            Intent intent = started.poll();
            // asSubclass throws if the component's class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the views are
            // attached before surfaces are created.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Robolectric creates no real surfaces, so the callbacks have to be told by hand.
            createSurfaces(activity.getWindow().getDecorView());
            // the screen is shown after a second, or when it closes before
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                // Each step runs 100 ms of looper time, so step 9 ends at 1000 ms. An activity
                // that finishes during step 4 is captured at 500 ms and the loop stops. At most 50
                // steps, or 5 s, are run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (i == 9 || (i < 9 && activity.isFinishing())) show(activity);
            }
            Intent next;
            // Each call removes the intent it returns, so this drains every intent the activity
            // started.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                started.add(next);
            }
        }
    }

    /**
     * The second constructor argument sets the preparation delay to 0, so prepare completes
     * without waiting.
     */
    private static ShadowMediaPlayer.MediaInfo clip(DataSource source) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        info.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
    }

    /**
     * Walks the view tree depth-first. Only SurfaceViews are acted on.
     */
    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            // Sends surfaceCreated, with the view's own holder, to every callback the app
            // registered on the fake holder.
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // tv_content is printed as the title. Screens without it print a dash.
        TextView title = decor.findViewById(R.id.tv_content);
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName()
                + " | title: " + (title == null ? "-" : title.getText())
                + " | texts: " + texts);
        // The bitmap has the decor view's size. In NATIVE graphics mode, drawing yields real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Pre-increment numbers the files from 1 in the order the screens are shown.
        File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty text is added in tree order as [text] followed by a space.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
