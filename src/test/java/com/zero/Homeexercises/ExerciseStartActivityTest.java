/*
 * Drives the session screen while moving the main looper's clock by hand, so each phase length is
 * checked to the millisecond. Each test writes the SavingData settings it needs, opens the screen
 * with open(), then acts through taps, the back dialog, pause and resume or recreation. It reads
 * the result from the name text, the main button's label, the progress bar, the sound pool's
 * playback counts and the next started activity. The helpers share the controller and screen
 * fields, so open() must run before any of them.
 */
package com.zero.Homeexercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.data.SavingData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExerciseStartActivityTest {
    /**
     * Exact labels and rest title as the screen shows them; assertions compare whole strings.
     */
    private static final String START = "ابدا", READY = "إستعد", STOP = "إيقاف", REST = "وقت الراحة";
    private ActivityController<ExerciseStartActivity> controller;
    private ExerciseStartActivity screen;

    @Before
    public void settings() {
        // Drawn frames advance no clock: the timers alone are measured.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // SavingData keeps static fields, so each test starts from these defaults rather than from
        // what an earlier test left; the custom times are not reset and count only when a test
        // turns their flags on.
        SavingData.setRestTime(30);
        SavingData.setDifficulty(0);
        SavingData.setST(0);
        SavingData.setCustomExerciseTimeOn(false);
        SavingData.setCustomRestTimeOn(false);
    }

    private void open() {
        controller = Robolectric.buildActivity(ExerciseStartActivity.class).setup();
        screen = controller.get();
    }

    private Button button(int id) {
        return screen.findViewById(id);
    }

    private String name() {
        return ((TextView) screen.findViewById(R.id.txtExerciseName)).getText().toString();
    }

    private String label() {
        return button(R.id.btnDone).getText().toString();
    }

    private int progress() {
        return ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress();
    }

    private void tap(int id) {
        button(id).performClick();
        // Runs what the click posted for the current moment without moving the clock, so the new
        // phase is visible at once.
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean finished() {
        // Robolectric hands each started intent out once, so a second call returns null until
        // another activity starts.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(FinishExerciseActivity.class.getName());
    }

    private int played(int sound) {
        // The SoundPool comes from the screen's private field sp, and the playbacks recorded per
        // raw resource tell how often each sound played.
        SoundPool pool = ReflectionHelpers.getField(screen, "sp");
        return shadowOf(pool).getResourcePlaybacks(sound).size();
    }

    // The phase on screen (name and button label) lasts ms, then changes.
    private void lasts(long ms) {
        String phase = name() + label();
        // Pins the change to the exact millisecond: lasts(4980) idles 4979 ms and expects the same
        // phase, then 1 ms more and expects another.
        idle(ms - 1);
        assertEquals(phase, name() + label());
        idle(1);
        assertNotEquals(phase, name() + label());
    }

    private void backAnswer(int which) {
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(which).performClick();
        idle(0);
    }

    @Test
    public void opensOnFirstExerciseWithItsAnimation() {
        open();
        assertEquals("القرفصاء", name());
        assertEquals(START, label());
        AnimationDrawable image = (AnimationDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable();
        assertTrue(image.isRunning());
        assertEquals(View.INVISIBLE, button(R.id.btnSkip).getVisibility());
    }

    @Test
    public void difficultyPicksTheListAndRestZeroEndsOnFinishScreen() {
        SavingData.setRestTime(0);
        SavingData.setST(R.id.radio_testST);
        // Each row is a difficulty id and its expected exercise count; with rest time zero every
        // tap is expected to leave START showing, so the taps until the finish screen opens count
        // the list: 10 for easy, 11 for medium, 13 for hard, 10 when unset.
        int[][] lists = {{R.id.radio_easy, 10}, {R.id.radio_medium, 11}, {R.id.radio_hard, 13}, {0, 10}};
        for (int[] list : lists) {
            SavingData.setDifficulty(list[0]);
            open();
            int taps = 0;
            do {
                assertEquals(START, label());
                tap(R.id.btnDone);
                taps++;
            } while (!finished());
            assertEquals(list[1], taps);
            assertEquals(100, progress());
        }
    }

    @Test
    public void manualFlowRunsReadyExerciseRestThenWaitsForTap() {
        SavingData.setST(R.id.radio_testST);
        open();
        tap(R.id.btnDone);
        assertEquals(READY, label());
        assertFalse(button(R.id.btnDone).isClickable());
        assertEquals(0.5f, button(R.id.btnDone).getAlpha(), 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewCounter).getVisibility());
        // The ready countdown lasts 4980 ms, the default exercise 30000 ms and its rest 15000 ms;
        // with the testST choice the next exercise then waits for a tap, even after a further
        // minute.
        lasts(4980);
        assertEquals(STOP, label());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exerciseTime).getVisibility());
        lasts(30000);
        assertEquals(REST, name());
        assertEquals(View.VISIBLE, button(R.id.btnSkip).getVisibility());
        lasts(15000);
        assertEquals("رفع الساقين", name());
        idle(60000);
        assertEquals(START, label());
    }

    @Test
    public void timersScaleByDifficultyOrTakeCustomTimes() {
        // Rows are difficulty, ST choice, exercise ms and rest ms; only the unset row turns the
        // custom flags on, so 7 and 4 become 7000 and 4000 ms.
        long[][] lengths = {{R.id.radio_medium, 0, 45000, 19980}, {R.id.radio_hard, R.id.radio_testST, 60000, 30000},
                {0, 0, 7000, 4000}};
        SavingData.setCustomExerciseTime(7);
        SavingData.setCustomRestTime(4);
        for (long[] length : lengths) {
            SavingData.setDifficulty((int) length[0]);
            SavingData.setST((int) length[1]);
            SavingData.setCustomExerciseTimeOn(length[0] == 0);
            SavingData.setCustomRestTimeOn(length[0] == 0);
            open();
            tap(R.id.btnDone);
            lasts(4980);
            lasts(length[2]);
            lasts(length[3]);
        }
    }

    @Test
    public void automaticFlowStartsNextReadyCountdownAfterSixSeconds() {
        open();
        // Even without the testST choice the screen waits on START before the first tap; after the
        // first rest the button is unclickable and READY comes 6000 ms later.
        idle(60000);
        assertEquals(START, label());
        tap(R.id.btnDone);
        idle(4980 + 30000 + 15000);
        assertEquals("رفع الساقين", name());
        assertFalse(button(R.id.btnDone).isClickable());
        lasts(6000);
        assertEquals(READY, label());
    }

    @Test
    public void stopGoesToRestAndOnLastExerciseEndsSession() {
        SavingData.setST(R.id.radio_testST);
        open();
        for (int exercise = 1; exercise <= 10; exercise++) {
            assertTrue(progress() < 100);
            tap(R.id.btnDone);
            idle(4980);
            tap(R.id.btnDone);
            if (exercise < 10) {
                assertEquals(REST, name());
                // Progress counts stopped exercises in tens: after the third stop it reads 30.
                assertEquals(exercise * 10, progress());
                // The stopped exercise's timer must not end it a second time.
                idle(60000);
                assertEquals(START, label());
            }
        }
        assertTrue(finished());
        assertEquals(100, progress());
    }

    @Test
    public void skipShowsNextExerciseAndCancelsRest() {
        SavingData.setST(R.id.radio_testST);
        open();
        tap(R.id.btnDone);
        // Lands at the start of the rest; after the skip the cancelled rest timer must not move
        // the screen on.
        idle(4980 + 30000);
        tap(R.id.btnSkip);
        assertEquals("رفع الساقين", name());
        idle(30000);
        assertEquals("رفع الساقين", name());
        assertEquals(START, label());
    }

    @Test
    public void sessionEndsOnFinishScreenWithFullProgress() {
        open();
        tap(R.id.btnDone);
        // Each cycle of ready, exercise, rest and the 6000 ms wait takes 55980 ms, so ten fit
        // inside 600000 ms.
        idle(10 * 60000);
        assertTrue(finished());
        assertEquals(100, progress());
    }

    @Test
    public void backNoKeepsSessionYesClosesItAlsoDuringTheWait() {
        open();
        tap(R.id.btnDone);
        backAnswer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        lasts(4980);
        // Stops 3000 ms into the wait before the next automatic countdown; yes must close the
        // screen and drop that pending start, so nothing changes and ready stays at one play.
        idle(30000 + 15000 + 3000);
        String waiting = name() + label();
        backAnswer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        idle(10 * 60000);
        assertEquals(waiting, name() + label());
        assertEquals(1, played(R.raw.ready));
        assertFalse(finished());
    }

    @Test
    public void recreatedScreenStartsOverWithoutTheOldTimer() {
        open();
        tap(R.id.btnDone);
        // The old screen's timer must neither change the new screen nor open the finish screen.
        controller.recreate();
        screen = controller.get();
        idle(10 * 60000);
        assertEquals(START, label());
        assertFalse(finished());
    }

    @Test
    public void soundsPlayAtTheirMomentsButNotWhilePaused() {
        open();
        tap(R.id.btnDone);
        assertEquals(1, played(R.raw.ready));
        idle(4980 + 30000);
        assertEquals(1, played(R.raw.rest));
        // While paused, longer than the rest, no sound plays and the rest stays shown; 15000 ms
        // after resume the finish sound has played once.
        controller.pause();
        idle(15000 + 6000 + 4980 + 30000);
        assertEquals(0, played(R.raw.finish));
        assertEquals(1, played(R.raw.ready));
        assertEquals(1, played(R.raw.rest));
        assertEquals(REST, name());
        controller.resume();
        idle(15000);
        assertEquals(1, played(R.raw.finish));
    }

    @Test
    public void restZeroEndsOnFinishScreenInAutomaticFlow() {
        SavingData.setRestTime(0);
        open();
        tap(R.id.btnDone);
        // With rest time zero the automatic flow is expected to reach the finish screen within
        // 60000 ms.
        idle(10 * 6000);
        assertTrue(finished());
        assertEquals(100, progress());
    }
}
