/*
 * For one exercise name, reads two parallel lists from DBGoTraining, the training parent ids and
 * the exercise counts, then asks getSumRepeat for a value per index pair and collects the results
 * as doubles. The same list object is returned on every call, so a list a caller kept from an
 * earlier fill changes when fill runs again.
 */
package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import android.content.Context;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;

import java.util.ArrayList;
import java.util.List;

public class SumListRepeatFiller implements ListFiller<Double> {

    private Context context;
    private DBGoTraining dbGoTraining;
    private List<Double> listSumRepeat;

    public SumListRepeatFiller(Context context) {
        this.context = context;
        dbGoTraining = new DBGoTraining(context);
        // The list is created once; each fill clears it before appending.
        listSumRepeat = new ArrayList<>();
    }

    @Override
    public List<Double> fill(String exerciseName) {
        List<Integer> trainingParentId = dbGoTraining.fillListWithTrainingParentId(exerciseName);
        List<Integer> exercisesCount = dbGoTraining.fillListWithCountExercises(exerciseName);
        int sumRepeat;
        listSumRepeat.clear();

        // A null id list yields an empty result. Otherwise exercisesCount is read at the same
        // index, so it must be at least as long as trainingParentId.
        if (trainingParentId != null) {
            for (int i = 0; i < trainingParentId.size(); i++) {
                sumRepeat = dbGoTraining.getSumRepeat(trainingParentId.get(i), exercisesCount.get(i));
                listSumRepeat.add((double) sumRepeat);
            }
        }
        return listSumRepeat;
    }
}
