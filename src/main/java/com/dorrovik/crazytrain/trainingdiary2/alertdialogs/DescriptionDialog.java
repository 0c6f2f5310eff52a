package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

/**
 * Tells the user that the exercise is already in the complex being edited; nothing is added.
 */
public class DescriptionDialog extends AcceptCreateDialog {

    @Override
    String getMessage() {
        return "Это упражнение уже есть в комплексе";
    }
}
