/*
 * Copies system properties into SavingData before any activity exists, opens the activity the
 * launch intent names, then loops over input lines. For each line it applies the action, lets the
 * main looper run what is due, and print() renders visible views, new sound plays, any open
 * dialog, any started activity and whether the screen is closing. The played array carries counts
 * across prints, so each playback is reported once.
 */
package com.zero.Homeexercises;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.data.SavingData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start. Robolectric is the app's host here: this opens the manifest's launcher activity with
 * the settings given as -D properties (restTime, difficulty, ST, customExerciseTime,
 * customExerciseTimeOn, customRestTime, customRestTimeOn), then plays the device's part for the
 * actions typed on standard input, one a line: tap, skip, back, yes, no, pause, resume, wait N
 * (seconds). After each it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Parallel arrays: the name at each index is printed for the raw resource at the same index.
     */
    private static final String[] SOUNDS = {"ready", "rest", "finish"};
    private static final int[] SOUND_IDS = {R.raw.ready, R.raw.rest, R.raw.finish};
    /**
     * Playback counts already printed, per sound.
     */
    private final int[] played = new int[SOUNDS.length];

    @Test
    public void run() throws Exception {
        // Drawn frames advance no clock: "wait N" lasts N seconds.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        Context context = RuntimeEnvironment.getApplication();
        // Integer.getInteger falls back to the default when the property is missing or not a
        // number; Boolean.getBoolean is true only for the text true in any case.
        SavingData.setRestTime(Integer.getInteger("restTime", 30));
        SavingData.setDifficulty(id(context, "difficulty"));
        SavingData.setST(id(context, "ST"));
        SavingData.setCustomExerciseTime(Integer.getInteger("customExerciseTime", 0));
        SavingData.setCustomExerciseTimeOn(Boolean.getBoolean("customExerciseTimeOn"));
        SavingData.setCustomRestTime(Integer.getInteger("customRestTime", 0));
        SavingData.setCustomRestTimeOn(Boolean.getBoolean("customRestTimeOn"));

        // The activity is whichever one the manifest marks as launcher, found through the package
        // manager.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        var controller = Robolectric.buildActivity(main, launch).setup();
        Activity screen = controller.get();
        print(screen);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // An empty line splits to one empty word and lands in the default branch.
            String[] action = line.trim().split("\\s+");
            System.out.println("> " + line.trim());
            switch (action[0]) {
                case "tap": tap(screen.findViewById(R.id.btnDone)); break;
                case "skip": tap(screen.findViewById(R.id.btnSkip)); break;
                case "back":
                    // Both key halves are sent because the activity handles back when the key
                    // comes up after a tracked press.
                    screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "yes": answer(AlertDialog.BUTTON_POSITIVE); break;
                case "no": answer(AlertDialog.BUTTON_NEGATIVE); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                case "wait":
                    // Moves the clock N seconds, running each task due in that span in time order.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(action[1])));
                    break;
                default: System.out.println("unknown action; use tap, skip, back, yes, no, pause, resume, wait N");
            }
            // Runs what the action posted for the current moment, so the print below shows its
            // effect.
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    private static int id(Context context, String setting) {
        String name = System.getProperty(setting, "");
        // The property holds a view id name as written in the layouts, such as radio_hard, and is
        // turned into its number; an unset property gives 0, and getIdentifier also returns 0 for
        // an unknown name.
        return name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    // A finger reaches only a button that is shown and clickable.
    private static void tap(View button) {
        // isShown() requires every ancestor to be visible too, so the hidden skip button is
        // refused, and an unclickable main button is refused as well.
        if (button.isShown() && button.isClickable()) {
            button.performClick();
        } else {
            System.out.println("(that button can't be tapped now)");
        }
    }

    private static void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already have been answered and dismissed, so only a showing one is
        // clicked.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(which).performClick();
        } else {
            System.out.println("(no dialog is open)");
        }
    }

    private void print(Activity screen) throws ClassNotFoundException {
        StringBuilder shown = new StringBuilder("screen:");
        describe(screen.getWindow().getDecorView(), shown);
        shown.append("\nprogress: ").append(((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());
        SoundPool pool = ReflectionHelpers.getField(screen, "sp");
        for (int i = 0; i < SOUNDS.length; i++) {
            int count = shadowOf(pool).getResourcePlaybacks(SOUND_IDS[i]).size();
            // If ready has two playbacks and one was printed before, this reports ready x1 and
            // stores 2.
            if (count > played[i]) {
                shown.append("\nsound played: ").append(SOUNDS[i]).append(" x").append(count - played[i]);
                played[i] = count;
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.append("\ndialog: ").append(shadowOf(dialog).getMessage()).append(" [Yes] [No]");
        }
        // Each started intent is handed out once, so the opened screen is built, set up and
        // described a single time.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        if (opened != null) {
            Activity next = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(Activity.class), opened).setup().get();
            StringBuilder text = new StringBuilder();
            describe(next.findViewById(android.R.id.content), text);
            shown.append("\nopened ").append(opened.getComponent().getShortClassName()).append(":").append(text);
        }
        if (screen.isFinishing()) {
            shown.append("\nthis screen is closed");
        }
        System.out.println(shown);
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof Button) {
            // Button is tested before TextView because a Button is a TextView; it counts as greyed
            // when below full alpha or not clickable, as the main button is during the ready
            // countdown.
            boolean greyed = view.getAlpha() < 1 || !view.isClickable();
            out.append(" [").append(((Button) view).getText()).append(greyed ? ", greyed]" : "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Empty text views are left out.
            out.append(" ").append(((TextView) view).getText());
        }
    }
}
