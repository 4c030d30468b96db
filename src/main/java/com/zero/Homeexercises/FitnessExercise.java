package com.zero.Homeexercises;

import com.example.data.Exercise;

/**
 * The exercises of one session, handed out in order.
 */
public class FitnessExercise {
    private final Exercise[] exercises;
    private int next = 0;

    public FitnessExercise(Exercise[] exercises) {
        this.exercises = exercises;
    }

    public Exercise nextExercise() {
        return exercises[next++];
    }

    public int nbrOfExercises() {
        return exercises.length;
    }
}
