/*
 * Holds one spinner entry: the label text and the image resource id that MySpinnerAdapter shows
 * beside it, both fixed at construction.
 */
package com.dorrovik.crazytrain.trainingdiary2.newadapters;

public class SpinnerClass {
    private String trainingText;
    private int countLogo;

    public SpinnerClass(String trainingText, int countLogo) {
        this.trainingText = trainingText;
        this.countLogo = countLogo;
    }

    public String getTrainingText() {
        return trainingText;
    }

    public int getCountLogo() {
        return countLogo;
    }
}
