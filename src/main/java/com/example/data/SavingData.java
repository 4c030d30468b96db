package com.example.data;

/**
 * The saved settings that the session screen reads. The settings screen that sets them is not
 * part of this project; the start and the tests set them.
 */
public class SavingData {
    private static int restTime = 30;
    private static int costumExerciseTime = 0;
    private static boolean extboo = false;
    private static int costumRestTime = 0;
    private static boolean boo = false;
    // Ids of the chosen radio buttons; 0 is unset.
    private static int difficulty = 0;
    private static int ST = 0;

    public static int getRestTime() {
        return restTime;
    }

    public static void setRestTime(int restTime) {
        SavingData.restTime = restTime;
    }

    public static int getCostumExerciseTime() {
        return costumExerciseTime;
    }

    public static void setCostumExerciseTime(int costumExerciseTime) {
        SavingData.costumExerciseTime = costumExerciseTime;
    }

    public static boolean getExtboo() {
        return extboo;
    }

    public static void setExtboo(boolean extboo) {
        SavingData.extboo = extboo;
    }

    public static int getCostumRestTime() {
        return costumRestTime;
    }

    public static void setCostumRestTime(int costumRestTime) {
        SavingData.costumRestTime = costumRestTime;
    }

    public static boolean getboo() {
        return boo;
    }

    public static void setboo(boolean boo) {
        SavingData.boo = boo;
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
