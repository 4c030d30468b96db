/*
 * Runs a timed home-workout session on one screen. Each exercise is shown with its frame
 * animation, then goes through a ready countdown, an exercise countdown and a rest countdown,
 * until the list for the saved difficulty runs out and the finish screen opens. onCreate binds the
 * views, loads the sounds and calls initExercise, which builds the list and calls nextExercise.
 * Each timed phase is a CountDownTimer kept in the shared countDownTimer field, and its onFinish
 * calls the display method of the following phase; the done and skip buttons cancel that field to
 * cut a phase short. Settings are read from SavingData at every phase, and getST picks between two
 * parallel sets of display methods, the WT set adding an automatic six-second wait before later
 * exercises.
 */
package com.zero.Homeexercises;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.data.Exercise;
import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ExerciseStartActivity extends Activity {
    // declaración de variables
    private CountDownTimer countDownTimer;
    /**
     * Tick period in ms for the three timer classes. At 500 the displayed whole second updates
     * within half a second of changing.
     */
    private static final long interval = 500;
    private AnimationDrawable exerciseAnimation;
    private FitnessExercise myExercises;
    private Exercise currentExercise;
    public TextView txtExerciseDetails;
    private TextView txtRestTime, txtExerciseName, exerciseTime, getReady;
    private ImageView imageview;
    /**
     * Duration in ms for the next timer. The start and Count methods set it just before every init
     * call, so the value 30000 is replaced before any timer starts.
     */
    private long startTime = 30000;
    private Button btnSkip, btnDone;
    private ProgressBar mProgress;
    /**
     * exerciseNbr counts the exercises already fetched by nextExercise, so it equals k while
     * exercise k (counting from 1) is on screen. exerciseNbr < maxExercises means another exercise
     * follows.
     */
    private int exerciseNbr, maxExercises;
    private AdView mAdView;
    private InterstitialAd mInterstitial;
    /**
     * True between onPause and onResume. Sounds are skipped while it is true, but the timers keep
     * counting.
     */
    private boolean activityState = false;
    /**
     * Sound ids returned by SoundPool.load. Every play call first checks that the id is not 0.
     */
    private int readySound = 0;
    private int restSound = 0;
    private int finishSound = 0;
    private SoundPool sp, sp1, sp2;


    private RadioGroup radioGroupDifficulty;
    private RadioButton easy, medium, hard;



    // Sets exercises for easy level
    private Exercise[] difficultyEasy( ) {
        // Ten entries for the easy level.
        Exercise[] exercises = {


                new Exercise("القرفصاء", "squats", 20),

                new Exercise("رفع الساقين", "froggers", 20),
                new Exercise("الجرش كرسي", "bicycle_crunches", 20),

                new Exercise("اندفع", "donkey_kicks", 10),
                new Exercise("اندفع", "donkey_kicks_left", 20),

                new Exercise("ضغط", "side_leg_lifts", 40),
                new Exercise("المعدة", "side_leg_lift_left", 10),


                new Exercise("رفع الساقين", "v_ups", 10),

                new Exercise("جسر", "flutter_kicks", 10),

                new Exercise("الضغط الكرسي", "plank", 10),



        };

        return exercises;
    }

    // Sets exercises for hard level
    private Exercise[] difficultyHard() {
        // Thirteen entries, the longest of the three lists.
        Exercise[] exercises = {


                new Exercise("squats", "squats", 60),

                new Exercise("Froggers", "froggers", 90),

                new Exercise("Lunge", "lunge_l", 10),
                new Exercise("Lunge", "lunge_r", 10),

                new Exercise("Bicycle Crunches", "bicycle_crunches", 60),

                new Exercise("Donkey Kicks", "donkey_kicks", 40),
                new Exercise("Donkey Kicks", "donkey_kicks_left", 60),

                new Exercise("V-Ups", "v_ups", 10),

                new Exercise("Side Leg Lifts", "side_leg_lifts", 120),
                new Exercise("Side Leg Lifts", "side_leg_lift_left", 40),

                new Exercise("Push-up", "push_up", 40),

                new Exercise("Flutter Kicks", "flutter_kicks", 40),
                new Exercise("Plank", "plank", 40),


        };

        return exercises;
    }

    // Sets exercises for medium level
    private Exercise[] difficultyMedium() {
        // Eleven entries for the medium level.
        Exercise[] exercises = {
                new Exercise("squats", "squats", 30),


                new Exercise("Froggers", "froggers", 40),


                new Exercise("Lunge", "lunge_l", 10),
                new Exercise("Lunge", "lunge_r", 10),

                new Exercise("Bicycle Crunches", "bicycle_crunches", 30),

                new Exercise("Donkey Kicks", "donkey_kicks", 20),
                new Exercise("Donkey Kicks", "donkey_kicks_left", 40),

                new Exercise("Side Leg Lifts", "side_leg_lifts", 60),
                new Exercise("Side Leg Lifts", "side_leg_lift_left", 20),

                new Exercise("Flutter Kicks", "flutter_kicks", 20),
                new Exercise("Plank", "plank", 20),


        };

        return exercises;
    }

    /**
     * Shows the exercise with its animation and the details text, then waits. No timer is
     * scheduled here, so the session only moves on when done() sees the label set below.
     */
    private void displayExercise() {
        // This label is the state that done() matches to start the ready phase.
        btnDone.setText("ابدا");

        // Getting the details of the current exercise
        String exerciseName = currentExercise.getExerciseName();
        String exerciseLargeImagePath = currentExercise.getExerciseLargeImagePath();

            /* Setting the layout for the users screen */



        imageview.setVisibility( View.VISIBLE );
        exerciseTime.setVisibility(View.INVISIBLE);
        getReady.setVisibility(View.INVISIBLE);
        txtExerciseDetails.setVisibility( View.VISIBLE );
        btnDone.setVisibility( View.VISIBLE );
        btnSkip.setVisibility( View.INVISIBLE );

        txtExerciseName.setText( exerciseName );


            /* Setting the animation display for the exercise */
        imageview.setImageResource( this.getResources().getIdentifier( exerciseLargeImagePath, "drawable", getPackageName() ) );
        // The image path must name an animation drawable in this package, or the cast and the
        // start call that follows cannot work.
        exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
        exerciseAnimation.start();



        txtRestTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Exercise phase. It re-enables the button that the ready phase greyed out, gives it the label
     * done() treats as an early stop, restarts the animation and starts the countdown through
     * CountExercise.
     */
    private void displayExerciseTime() {
        btnDone.setClickable(true);
        btnDone.setAlpha(1);
        btnDone.setText("إيقاف");
        getReady.setVisibility(View.INVISIBLE);
        exerciseTime.setVisibility(View.VISIBLE);
        String exerciseName = currentExercise.getExerciseName();
        String exerciseLargeImagePath = currentExercise.getExerciseLargeImagePath();

        imageview.setVisibility(View.VISIBLE);
        txtExerciseDetails.setVisibility( View.INVISIBLE );
        btnDone.setVisibility( View.VISIBLE );
        btnSkip.setVisibility( View.INVISIBLE );

        txtExerciseName.setText( exerciseName );


        imageview.setImageResource( this.getResources().getIdentifier( exerciseLargeImagePath, "drawable", getPackageName() ) );
        exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
        exerciseAnimation.start();


        txtRestTime.setVisibility(View.INVISIBLE);
        CountExercise();


    }

    /**
     * Ready phase. It hides the image and shows txtRestTime for the countdown. The exercise phase
     * follows from ReadyCountDownTimer.onFinish, or straight from startReadyTimer when the rest
     * value is 0.
     */
    public void displayReadyTimer() {
        exerciseTime.setVisibility(View.INVISIBLE);
        btnDone.setVisibility( View.VISIBLE );
        btnDone.setAlpha(0.5f);
        // The button stays greyed and unclickable during the ready countdown; displayExerciseTime
        // re-enables it when the exercise timer starts.
        btnDone.setClickable(false);
        btnDone.setText("إستعد");
        getReady.setVisibility(View.INVISIBLE);
        txtRestTime.setVisibility(View.VISIBLE);
        String exerciseName = currentExercise.getExerciseName();



        imageview.setVisibility(View.INVISIBLE);

        btnSkip.setVisibility( View.INVISIBLE );
        txtExerciseName.setText( exerciseName );
        startReadyTimer();


    }



    /**
     * Rest phase. Only the skip button stays visible. CountRest then starts the rest countdown, or
     * moves straight on to the next exercise when no rest is configured.
     */
    private void displayRestTime() {
        exerciseTime.setVisibility(View.INVISIBLE);
        imageview.setVisibility( View.INVISIBLE );


        txtRestTime.setVisibility(View.VISIBLE);


        txtExerciseDetails.setVisibility( View.INVISIBLE );
        btnDone.setVisibility( View.INVISIBLE );
        btnSkip.setVisibility( View.VISIBLE );
        txtExerciseName.setText( "وقت الراحة" );

        CountRest();
    }

    /**
     * Same screen as displayExercise, but for later exercises it greys the button and schedules
     * delayme, so the session advances by itself after six seconds.
     */
    private void displayExerciseWT() {
        btnDone.setText("ابدا");

        // Getting the details of the current exercise
        String exerciseName = currentExercise.getExerciseName();
        String exerciseLargeImagePath = currentExercise.getExerciseLargeImagePath();

            /* Setting the layout for the users screen */



        imageview.setVisibility( View.VISIBLE );
        exerciseTime.setVisibility(View.INVISIBLE);
        getReady.setVisibility(View.INVISIBLE);
        txtExerciseDetails.setVisibility( View.VISIBLE );
        btnDone.setVisibility( View.VISIBLE );
        btnSkip.setVisibility( View.INVISIBLE );

        txtExerciseName.setText( exerciseName );


            /* Setting the animation display for the exercise */
        imageview.setImageResource( this.getResources().getIdentifier( exerciseLargeImagePath, "drawable", getPackageName() ) );
        exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
        exerciseAnimation.start();



        // nextExercise increments exerciseNbr only after this method returns, so it is still 0 for
        // the first exercise. That first exercise therefore waits for a tap on the start label.
        if(exerciseNbr != 0)
        {
            btnDone.setClickable(false);
            btnDone.setAlpha(0.5f);
            delayme();

        }
        txtRestTime.setVisibility(View.INVISIBLE);


    }
    /**
     * WT form of displayReadyTimer. It is reached from done() for the first exercise and from
     * delayme for later ones.
     */
    public void displayReadyTimerWT() {
        exerciseTime.setVisibility(View.INVISIBLE);
        btnDone.setVisibility( View.VISIBLE );
        btnDone.setAlpha(0.5f);
        // Greyed and unclickable until displayExerciseTimeWT re-enables it when the exercise timer
        // starts.
        btnDone.setClickable(false);
        btnDone.setText("إستعد");
        getReady.setVisibility(View.INVISIBLE);
        txtRestTime.setVisibility(View.VISIBLE);
        String exerciseName = currentExercise.getExerciseName();



        imageview.setVisibility(View.INVISIBLE);

        btnSkip.setVisibility( View.INVISIBLE );
        txtExerciseName.setText( exerciseName );
        startReadyTimerWT();


    }
    /**
     * WT form of displayExerciseTime. The only difference is that the countdown starts through
     * CountExerciseWT.
     */
    private void displayExerciseTimeWT() {
        btnDone.setClickable(true);
        btnDone.setAlpha(1);
        btnDone.setText("إيقاف");
        getReady.setVisibility(View.INVISIBLE);
        exerciseTime.setVisibility(View.VISIBLE);
        String exerciseName = currentExercise.getExerciseName();
        String exerciseLargeImagePath = currentExercise.getExerciseLargeImagePath();

        imageview.setVisibility(View.VISIBLE);
        txtExerciseDetails.setVisibility( View.INVISIBLE );
        btnDone.setVisibility( View.VISIBLE );
        btnSkip.setVisibility( View.INVISIBLE );

        txtExerciseName.setText( exerciseName );


        imageview.setImageResource( this.getResources().getIdentifier( exerciseLargeImagePath, "drawable", getPackageName() ) );
        exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
        exerciseAnimation.start();


        txtRestTime.setVisibility(View.INVISIBLE);
        CountExerciseWT();


    }
    /**
     * WT form of displayRestTime. It also sets the skip button clickable and fully opaque. Both
     * forms share CountRest.
     */
    private void displayRestTimeWT() {
        btnSkip.setClickable(true);
        btnSkip.setAlpha(1);
        exerciseTime.setVisibility(View.INVISIBLE);
        imageview.setVisibility( View.INVISIBLE );


        txtRestTime.setVisibility(View.VISIBLE);


        txtExerciseDetails.setVisibility( View.INVISIBLE );
        btnDone.setVisibility( View.INVISIBLE );
        btnSkip.setVisibility( View.VISIBLE );
        txtExerciseName.setText( "وقت الراحة" );

        CountRest();
    }


    // Waits six seconds before showing the ready countdown of the next exercise
    private void delayme()
    {
        // Six seconds with 1-second ticks; only onFinish does anything. It is kept in
        // countDownTimer so that leaving the screen cancels this wait like any other phase.
        countDownTimer = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // On this path the ready phase starts without the tap that plays this sound in
                // done(), so the sound is played here instead.
                if (readySound != 0 && activityState == false) {
                    sp.play(readySound, 1, 1, 0, 0, 1);

                }
                displayReadyTimerWT();

            }

        }.start();
    }

    private void startReadyTimerWT() {
        int summRest = SavingData.getRestTime();

        if ( summRest != 0 )
        {


            // Same derivation as startReadyTimer: a rest value of 30 gives 4980 ms of ready
            // countdown, and 0 goes straight to displayExerciseTimeWT.
            startTime = summRest * 166;
            initReadyTimer();
        }
        if ( summRest == 0 )
        {

            startTime = 0 ;
            // Whatever timer is still held is cancelled before jumping ahead, and the exercise
            // phase then starts with no ready countdown.
            if (countDownTimer != null)
                countDownTimer.cancel();
            displayExerciseTimeWT();

        }

    }
    /**
     * Exercise duration for the WT path. The factors are the same as in CountExercise.
     */
    private void CountExerciseWT()
    {
        int summRest = SavingData.getRestTime( );
        int customExerciseTime = SavingData.getCustomExerciseTime();
        boolean customExerciseTimeOn = SavingData.isCustomExerciseTimeOn();
        // A custom exercise time overrides both the rest value and the difficulty.
        if( customExerciseTimeOn == true )
        {


            startTime = customExerciseTime * 1000;
            initExerciseTimer( );
        }
        else
        {

            if( summRest != 0 )
            {

                if(SavingData.getDifficulty() == R.id.radio_easy)
                {
                    startTime = summRest * 1000;
                    initExerciseTimer( );
                }
                else if (SavingData.getDifficulty() == R.id.radio_medium)
                {
                    startTime = summRest * 1500;
                    initExerciseTimer( );
                }
                else if (SavingData.getDifficulty() == R.id.radio_hard)
                {
                    startTime = summRest * 2000;
                    initExerciseTimer( );
                }
                else {
                    startTime = summRest * 1000;
                    initExerciseTimer( );
                }

            }

            // As in CountExercise, a rest value of 0 without custom time runs a 0 ms exercise
            // timer, which goes to rest or ends the session at once.
            if ( summRest == 0 )
            {

                startTime = 0 ;
                initExerciseTimer( );

            }

        }

    }


    /**
     * Switching to the completed exercises screen
     */
    private void finishedExerciseActivity() {
        // Opens the finish screen without finishing this activity. The callers show the
        // interstitial right after this call.
        Intent intent = new Intent(this, FinishExerciseActivity.class);
        startActivity(intent);
    }

    /**
     * The exercise list is set here according to the selected difficulty level
     */
    private void initExercise() {
        // Reset before the list is built, so that nextExercise counts from 1.
        exerciseNbr = 0;

        /* Which Exercise do we load? setting the level here */
        Exercise[] myExerciseList = loadExercises( SavingData.getDifficulty() );

        // loadExercises already falls back to the easy list for unknown ids, so this branch only
        // matters if it returns null.
        if ( myExerciseList == null ) {
            myExerciseList = difficultyEasy();
        }

        // The myExercises object is what is used to iterate through the exercise list  for the session
        myExercises = new FitnessExercise(myExerciseList);

        // Number of exercises available in the array, for a set difficulty level
        maxExercises = myExercises.nbrOfExercises();

        // Shows the first exercise. No countdown starts until the user taps the button.
        nextExercise();
    }

    /**
     * This is the timer that is called for resting
     */

    private void initRestTimer() {
        // The timer held before is not cancelled here. Callers reach this after that timer has
        // finished or after they cancelled it.
        countDownTimer = new MyCountDownTimer(startTime, interval );

        if ( txtRestTime != null ) {
            // Shows the whole seconds before the first tick rewrites them; for example, 15000 ms
            // shows 15.
            txtRestTime.setText( String.valueOf( startTime / 1000 ) );
        }

        // Rest time MyCountDownTimer is initialised with a new timer and the counting begins
        countDownTimer.start();
    }

    private void initExerciseTimer() {
        // txtRestTime is hidden in the exercise phase, so the count the user sees comes from
        // onTick writing to exerciseTime.
        countDownTimer = new MyExercisesCountDownTimer(startTime, interval );

        if ( txtRestTime != null ) {
            txtRestTime.setText( String.valueOf( startTime / 1000 ) );
        }

        // Exercise time MyExercisesCountDownTimer is initialised with a new timer and the counting begins
        countDownTimer.start();
    }
    private void initReadyTimer() {
        countDownTimer = new ReadyCountDownTimer(startTime, interval );

        if ( txtRestTime != null ) {
            txtRestTime.setText( String.valueOf( startTime / 1000 ) );
        }

        // Ready time ReadyCountDownTimer is initialised with a new timer and the counting begins
        countDownTimer.start();
    }

    /**
     * Loading exercises for activity
     * @param difficulty
     * @return Exercise[] exercise array
     */
    private Exercise[] loadExercises(int difficulty) {
        Exercise[] exercises;

        // Difficulty is an int from SavingData compared against the R.id values of the difficulty
        // radio buttons.
        switch (difficulty) {
            case R.id.radio_easy:
                exercises = difficultyEasy();
                break;
            case R.id.radio_hard:
                exercises = difficultyHard();
                break;
            case R.id.radio_medium:
                exercises = difficultyMedium();
                break;
            default:
                exercises = difficultyEasy();
                break;
        }

        return exercises;
    }

    /**
     * Loading sounds for animated exercises
     */
    private void loadSounds() {
        // The pool must exist before load is called. The returned ids are kept for the play calls
        // in the timers, in delayme and in done().
        createSoundPoolWithConstructor();

        finishSound = sp.load(this, R.raw.finish, 1);
        readySound = sp.load(this, R.raw.ready, 1);
        restSound = sp.load(this, R.raw.rest, 1);
    }

    /**
     * This method is used when a "next exercise" occurs.
     */
    private void nextExercise() {

        // The exercise is fetched and shown first, and exerciseNbr is incremented afterwards.
        // Moving the increment before the display call would change what displayExerciseWT and the
        // timers read.
        currentExercise = myExercises.nextExercise();
        if (SavingData.getST() == R.id.radio_testST)
        {
            displayExercise();
        }
        else
        {
            displayExerciseWT();
        }

        exerciseNbr++;
    }

    /**
     * Countdown timer for the rest period
     */

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * End of rest: plays the finish sound unless the screen is paused, then shows the next
         * exercise, which starts the cycle again.
         */
        @Override
        public void onFinish() {

            if (txtRestTime != null) {

                if (finishSound != 0 && activityState == false) {
                    sp.play(finishSound, 1, 1, 0, 0, 1);

                }

                nextExercise();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (txtRestTime != null) {
                // Adding a second before the integer division rounds the count up. With 4300 ms
                // left it shows 5, and with 500 ms left it shows 1, so the display never shows 0
                // while ticking.
                txtRestTime.setText("" + (millisUntilFinished + 1000) / 1000);
            }
        }
    }

    /**
     * Timer for the exercise phase. Its onFinish either starts rest or ends the session.
     */
    public class MyExercisesCountDownTimer extends CountDownTimer {

        public MyExercisesCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * End of exercise: plays the rest sound, sets the progress bar from exerciseNbr, then
         * starts rest, or after the last exercise opens the finish screen and shows the
         * interstitial if it has loaded. done() repeats this logic for an early stop, so the two
         * must be changed together.
         */
        @Override

        public void onFinish() {

            if (exerciseTime != null) {

                if (restSound != 0 && activityState == false) {
                    sp.play(restSound, 1, 1, 0, 0, 1);

                }

                if (exerciseNbr < maxExercises ) {
                    if (SavingData.getDifficulty() == R.id.radio_easy)
                    {
                        // Easy example: when the 4th exercise ends, exerciseNbr is 4 and the bar
                        // is set to 40.
                        mProgress.setProgress(exerciseNbr*10);
                    }
                    else if
                        (SavingData.getDifficulty() == R.id.radio_medium)
                    {
                        mProgress.setProgress(exerciseNbr*9);
                    }
                    else if (SavingData.getDifficulty() == R.id.radio_hard)
                    {
                        mProgress.setProgress(exerciseNbr*8);
                    }
                    else {
                        mProgress.setProgress(exerciseNbr*10);
                    }

                    if (SavingData.getST() == R.id.radio_testST)
                    {
                        displayRestTime();
                    }
                    else
                    {
                        displayRestTimeWT();
                    }
                                    }
                else
                {
                    if (SavingData.getDifficulty() == R.id.radio_easy)
                    {
                        mProgress.setProgress(exerciseNbr*10);
                    }
                    else if
                        (SavingData.getDifficulty() == R.id.radio_medium)
                    {
                        mProgress.setProgress(exerciseNbr*10);
                    }
                    else if (SavingData.getDifficulty() == R.id.radio_hard)
                    {
                        mProgress.setProgress(exerciseNbr*9);
                    }
                    else {
                        mProgress.setProgress(exerciseNbr*10);
                    }

                    finishedExerciseActivity();
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }
                }

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Same round-up as the rest timer, written to exerciseTime instead.
            if (exerciseTime != null) {
                exerciseTime.setText("" + (millisUntilFinished + 1000) / 1000);
            }
        }
    }
    /**
     * Timer for the ready phase. When it finishes it starts the exercise phase of the form that
     * getST selects.
     */
    public class ReadyCountDownTimer extends CountDownTimer {

        public ReadyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {

            if (txtRestTime != null) {


                if (SavingData.getST() == R.id.radio_testST)
                {
                    displayExerciseTime();
                }
                else
                {
                    displayExerciseTimeWT();
                }


            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (txtRestTime != null) {
                txtRestTime.setText("" + (millisUntilFinished + 1000) / 1000);
            }
        }
    }

    private void startReadyTimer() {
        int summRest = SavingData.getRestTime();

        if ( summRest != 0 )
        {


            // The ready countdown is the rest value times 166 ms. A rest value of 10 gives 1660
            // ms, so txtRestTime first shows 1.
            startTime = summRest * 166;
            initReadyTimer();
        }
        if ( summRest == 0 )
        {

            startTime = 0 ;
            if (countDownTimer != null)
                countDownTimer.cancel();
            displayExerciseTime();

        }

    }

    /**
     * Exercise duration. A custom time in seconds takes priority. Otherwise the rest value is
     * scaled by difficulty: 1000, 1500 or 2000 ms per unit for easy, medium or hard, with the easy
     * factor for any other id. For example, 20 on medium gives 30000 ms.
     */
    private void CountExercise()
    {
        int summRest = SavingData.getRestTime( );
        int customExerciseTime = SavingData.getCustomExerciseTime();
        boolean customExerciseTimeOn = SavingData.isCustomExerciseTimeOn();
        if( customExerciseTimeOn == true )
        {


            // A custom time of 45 gives 45000 ms.
            startTime = customExerciseTime * 1000;
            initExerciseTimer( );


        }
        else
        {

            if( summRest != 0 )
            {

                if(SavingData.getDifficulty() == R.id.radio_easy)
                {
                    startTime = summRest * 1000;
                    initExerciseTimer( );
                }
                else if (SavingData.getDifficulty() == R.id.radio_medium)
                {
                    startTime = summRest * 1500;
                    initExerciseTimer( );
                }
                else if (SavingData.getDifficulty() == R.id.radio_hard)
                {
                    startTime = summRest * 2000;
                    initExerciseTimer( );
                }
                else {
                    startTime = summRest * 1000;
                    initExerciseTimer( );
                }

            }

            // With a rest value of 0 and no custom time, the exercise timer runs for 0 ms: its
            // onFinish goes to the rest phase at once, or ends the session after the last exercise.
            if ( summRest == 0 )
            {

                startTime = 0 ;
                initExerciseTimer( );

            }

        }

    }


    /**
     * Rest duration. A custom rest time in seconds takes priority. Otherwise the rest value is
     * scaled by 500, 666 or 1000 ms for easy, medium or hard, so 30 gives 15000, 19980 or 30000
     * ms.
     */
    private void CountRest()
    {
        int customRestTime = SavingData.getCustomRestTime();
        int summRest = SavingData.getRestTime( );
        boolean customRestTimeOn = SavingData.isCustomRestTimeOn();


        if( customRestTimeOn == true )
        {
            startTime = customRestTime * 1000;
            initRestTimer( );
        }
        else
        {

            if( summRest != 0 )
            {

                if(SavingData.getDifficulty() == R.id.radio_easy)
                {
                    startTime = summRest * 500;
                    initRestTimer( );
                }
                else if (SavingData.getDifficulty() == R.id.radio_medium)
                {
                    startTime = summRest * 666;
                    initRestTimer( );
                }
                else if (SavingData.getDifficulty() == R.id.radio_hard)
                {
                    startTime = summRest * 1000;
                    initRestTimer( );
                }
                else
                {
                    startTime = summRest * 500;
                    initRestTimer();
                }
            }

            // With a rest value of 0 and no custom rest, the rest phase is skipped and the next
            // exercise appears at once, so the skip button shown by the display method is hidden
            // again right away.
            if ( summRest == 0 )
            {
                startTime = 0 ;
                nextExercise();
            }

        }
    }
    /**
     * Builds the pools with the constructor that takes stream count, stream type and quality. sp
     * receives the sounds from loadSounds, and all three pools are released in onDestroy.
     */
    protected void createSoundPoolWithConstructor() {
        // Set the audio stream parameter to STREAM_NOTIFICATION
        int streamType = AudioManager.STREAM_NOTIFICATION;
        // Up to 5 simultaneous streams
        int maxStreams = 5;
        // Set the quality
        int srcQuality = 0;


        // Create the sound pool
        sp = new SoundPool(maxStreams, streamType, srcQuality);

        sp1 = new SoundPool(maxStreams, streamType, srcQuality);
        sp2 = new SoundPool(maxStreams, streamType, srcQuality);


    }

    public void done( View view ) {

        // The button's label doubles as the session state. These literals must stay identical to
        // the ones set in displayExercise, displayExerciseTime and their WT forms, or no branch
        // runs.
        if (btnDone.getText().toString().equals("ابدا"))
        {
            // The ready sound plays when the user starts the phase. While the button shows the
            // ready label it is unclickable, and no branch below matches that label.
            if (readySound != 0 && activityState == false) {
                sp.play(readySound, 1, 1, 0, 0, 1);

            }
            if (SavingData.getST() == R.id.radio_testST)
            {
                displayReadyTimer();
            }
            else {
                displayReadyTimerWT();
            }

        }
        else if (btnDone.getText().toString().equals("إيقاف")) {
            // Early stop during the exercise. The exercise timer is cancelled first so that its
            // onFinish cannot advance the session a second time; the rest of this branch mirrors
            // MyExercisesCountDownTimer.onFinish, minus the rest sound.
            if (exerciseNbr < maxExercises) {
                countDownTimer.cancel();
                if (SavingData.getDifficulty() == R.id.radio_easy) {
                    mProgress.setProgress(exerciseNbr * 10);
                } else if (SavingData.getDifficulty() == R.id.radio_medium) {
                    mProgress.setProgress(exerciseNbr * 9);
                } else if (SavingData.getDifficulty() == R.id.radio_hard) {
                    mProgress.setProgress(exerciseNbr * 8);
                } else {
                    mProgress.setProgress(exerciseNbr * 10);
                }
                if (SavingData.getST() == R.id.radio_testST)
                {
                    displayRestTime();
                }
                else {
                    displayRestTimeWT();
                }

            } else {



                // Last exercise: sets the progress, cancels the timer, opens the finish screen and
                // shows the interstitial if it has loaded.
                if (SavingData.getDifficulty() == R.id.radio_easy) {
                    mProgress.setProgress(exerciseNbr * 10);
                } else if (SavingData.getDifficulty() == R.id.radio_medium) {
                    mProgress.setProgress(exerciseNbr * 10);
                } else if (SavingData.getDifficulty() == R.id.radio_hard) {
                    mProgress.setProgress(exerciseNbr * 9);
                } else {
                    mProgress.setProgress(exerciseNbr * 10);
                }

                countDownTimer.cancel();
                finishedExerciseActivity();
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
            }
        }


    }


    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. Because setCancelable(false) is set, the dialog
        // closes only through its buttons. Yes cancels the running timer so that no phase callback
        // runs after finish(); No only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(
                            DialogInterface dialog, int which) {
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound first because initExercise ends in nextExercise, which writes to them.
        // loadSounds runs before it so that sp exists before any play call.
        setContentView(R.layout.exercise_start);

        //connecting objects to XML startup
        imageview = (ImageView) this.findViewById(R.id.imageView);
        txtRestTime = (TextView) findViewById(R.id.textViewCounter);
        txtExerciseName = (TextView) findViewById(R.id.txtExerciseName);
        txtExerciseDetails = (TextView) findViewById(R.id.txtExerciseDetails);
        btnDone = (Button)findViewById(R.id.btnDone);
        btnSkip = (Button)findViewById(R.id.btnSkip);
        mProgress = (ProgressBar) findViewById(R.id.progressBar);
        mAdView  = (AdView) findViewById(R.id.adViewad);
        exerciseTime = (TextView) findViewById(R.id.exerciseTime);
        getReady = (TextView) findViewById(R.id.getReady);

        // Loading the banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);








        // The radio button for Difficulty
        radioGroupDifficulty = (RadioGroup) findViewById(R.id.radioGroupDifficulty);
        easy = (RadioButton) findViewById(R.id.radio_easy);
        medium = (RadioButton) findViewById(R.id.radio_medium);
        hard = (RadioButton) findViewById(R.id.radio_hard);






        // Loading sounds for the exercises
        loadSounds();

        // Creating the fitness exercise plan for the selected difficulty
        initExercise();

        // Interstitial ad, shown when the session is finished
        mInterstitial = new InterstitialAd( getApplicationContext() );

        // The ad unit id is read from the string resources
        mInterstitial.setAdUnitId( getResources().getString( R.string.admob_intertestial_id ) );


        // Created after initExercise, because it is first read only when the last exercise ends.
        mInterstitial.loadAd(new AdRequest.Builder().build());

    }

    public void onPause() {
        // Only mutes sounds through activityState; the running timer is not paused.
        super.onPause();
        activityState = true;
    }

    public void onResume() {
        super.onResume();
        activityState = false;
    }

    protected void onDestroy() {
        super.onDestroy();
        // The running timer and the sound pools belong to this screen and end with it.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Releases all three sound pools.
        sp.release();
        sp1.release();
        sp2.release();
    }

    /**
     * Handler for the skip button during rest. It cancels the rest timer so its onFinish cannot
     * call nextExercise a second time, then shows the next exercise.
     */
    public void skipRestTime( View view ) {

        countDownTimer.cancel();
        nextExercise();
    }


}
