/*
 * Keeps the session settings in static fields behind plain static getters and setters, so the
 * whole process shares one copy and whatever is set before the session screen opens is what that
 * screen reads. Setters store any value as given, with no range check.
 */
package com.example.data;

/**
 * The saved settings that the session screen reads. The settings screen that sets them is not
 * part of this project; the start and the tests set them.
 */
public class SavingData {
    /**
     * Default rest setting; the tests and the start overwrite it before each session, and zero is
     * a value they set.
     */
    private static int restTime = 30;
    /**
     * The custom times take effect in the tests only with their On flags set; there a custom
     * exercise time of 7 makes the exercise last 7000 ms.
     */
    private static int customExerciseTime = 0;
    private static boolean customExerciseTimeOn = false;
    private static int customRestTime = 0;
    private static boolean customRestTimeOn = false;
    // Ids of the chosen radio buttons; 0 is unset.
    private static int difficulty = 0;
    private static int ST = 0;

    public static int getRestTime() {
        return restTime;
    }

    public static void setRestTime(int restTime) {
        SavingData.restTime = restTime;
    }

    public static int getCustomExerciseTime() {
        return customExerciseTime;
    }

    public static void setCustomExerciseTime(int customExerciseTime) {
        SavingData.customExerciseTime = customExerciseTime;
    }

    public static boolean isCustomExerciseTimeOn() {
        return customExerciseTimeOn;
    }

    public static void setCustomExerciseTimeOn(boolean customExerciseTimeOn) {
        SavingData.customExerciseTimeOn = customExerciseTimeOn;
    }

    public static int getCustomRestTime() {
        return customRestTime;
    }

    public static void setCustomRestTime(int customRestTime) {
        SavingData.customRestTime = customRestTime;
    }

    public static boolean isCustomRestTimeOn() {
        return customRestTimeOn;
    }

    public static void setCustomRestTimeOn(boolean customRestTimeOn) {
        SavingData.customRestTimeOn = customRestTimeOn;
    }

    public static int getDifficulty() {
        return difficulty;
    }

    public static void setDifficulty(int difficulty) {
        SavingData.difficulty = difficulty;
    }

    public static int getST() {
        return ST;
    }

    public static void setST(int ST) {
        SavingData.ST = ST;
    }
}
