package com.zero.Homeexercises;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen shown when a session is completed.
 */
public class FinishExerciseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_exercise);
    }
}
