/*
 * For one exercise name, reads parallel lists of training parent ids and exercise counts from
 * DBGoTraining, then for each index pair fetches a set count and passes it to getV, collecting
 * each getV result. The returned list is the same object on every call, so a list a caller kept
 * changes when fill runs again.
 */
package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import android.content.Context;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;

import java.util.ArrayList;
import java.util.List;

public class TotalAmountListFiller implements ListFiller<Double> {
    private Context context;
    private DBGoTraining dbGoTraining;
    private List<Double> listTotalAmount;

    public TotalAmountListFiller(Context context) {
        this.context = context;
        dbGoTraining = new DBGoTraining(context);
        // The list is created once; each fill clears it before appending.
        listTotalAmount = new ArrayList<>();
    }

    @Override
    public List<Double> fill(String exerciseName) {
        List<Integer> trainingParentId = dbGoTraining.fillListWithTrainingParentId(exerciseName);
        List<Integer> exercisesCount = dbGoTraining.fillListWithCountExercises(exerciseName);
        int countSet;
        double V;
        listTotalAmount.clear();

        // A null id list gives an empty result; otherwise exercisesCount must have an entry at
        // every index of trainingParentId.
        if (trainingParentId != null) {
            for (int i = 0; i < trainingParentId.size(); i++) {
                // getSetCount must run before getV for the same pair, because its result is an
                // argument of getV.
                countSet = dbGoTraining.getSetCount(trainingParentId.get(i), exercisesCount.get(i));
                V = dbGoTraining.getV(trainingParentId.get(i), exercisesCount.get(i), countSet);
                listTotalAmount.add(V);
            }
        }
        return listTotalAmount;
    }
}
