/*
 * Builds, for one exercise name, a list of maximum weights, one entry per training session. It
 * asks DBGoTraining for the session parent ids and the matching exercise counts, then pairs the
 * two lists by index to query each maximum.
 */
package com.dorrovik.crazytrain.trainingdiary2.databases;

import android.content.Context;

import com.dorrovik.crazytrain.trainingdiary2.otherClasses.ListFiller;

import java.util.ArrayList;
import java.util.List;

public class MaxWeightListFiller implements ListFiller<Double> {
    private DBGoTraining dbGoTraining;
    private Context context;
    private List<Double> listMaxWeight;

    public MaxWeightListFiller(Context context) {
        this.context = context;
        dbGoTraining = new DBGoTraining(context);
        listMaxWeight = new ArrayList<>();
    }

    @Override
    public List<Double> fill(String exerciseName) {
        listMaxWeight.clear();
        List<Integer> listParentID = dbGoTraining.fillListWithTrainingParentId(exerciseName);
        List<Integer> listCountExercises = dbGoTraining.fillListWithCountExercises(exerciseName);
        if (listParentID != null) {
            // Pairs the lists by index, so listCountExercises must be at least as long as
            // listParentID or get(i) throws. A null id list gives an empty result.
            for (int i = 0; i < listParentID.size(); i++) {
                double maxWeight = dbGoTraining.getMaxWeight(listParentID.get(i), listCountExercises.get(i));
                listMaxWeight.add(maxWeight);
            }
        }
        // Returns the field itself, cleared at the start of each call.
        return listMaxWeight;
    }
}
