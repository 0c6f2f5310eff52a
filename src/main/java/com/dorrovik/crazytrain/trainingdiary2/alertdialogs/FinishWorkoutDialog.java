package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

/**
 * Asks before finishing a new workout. Confirming returns to the diary through up navigation;
 * cancelling keeps the workout open.
 */
public class FinishWorkoutDialog extends EditBackDialog {

    @Override
    String getMessage() {
        return "Завершить тренировку?";
    }

    @Override
    String getCancelText() {
        return "Продолжить тренировку";
    }
}
