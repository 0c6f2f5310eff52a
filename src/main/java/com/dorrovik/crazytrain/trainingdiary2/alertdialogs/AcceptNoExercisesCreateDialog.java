package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

/**
 * Tells the user that the complex has no exercise yet; the user stays on the screen.
 */
public class AcceptNoExercisesCreateDialog extends AcceptCreateDialog {

    @Override
    String getMessage() {
        return "Добавьте в комплекс хотя бы одно упражнение";
    }
}
