/*
 * Turns date strings from the training database into Date values for one exercise, and into counts
 * of rows per calendar month. Both methods take the text before the first space of each string and
 * split it on dots as day, month and year. They share the listStringDate field, and each call
 * overwrites it with its own query result.
 */
package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import android.content.Context;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateListFiller implements ListFiller<Date> {
    /**
     * Cleared at the start of each fill call and returned as is, so a list returned earlier is
     * emptied and refilled by the next call.
     */
    private List<Date> dateList = new ArrayList<>();

    private Context context;

    private List<String> listStringDate;

    private DBGoTraining dbGoTraining;

    public DateListFiller(Context context) {
        this.context = context;
        dbGoTraining = new DBGoTraining(context);
    }

    @Override
    public List<Date> fill(String exerciseName) {
        // One Calendar serves every date, and set(year, month, day) changes only the date fields,
        // so each Date keeps the time of day read when fill started.
        Calendar calendar = Calendar.getInstance();
        dateList.clear();
        List<Integer> trainingParentId = dbGoTraining.fillListWithTrainingParentId(exerciseName);
        List<Integer> exercisesCount = dbGoTraining.fillListWithCountExercises(exerciseName);
        listStringDate = dbGoTraining.fillListWithDateOfTrainingWithNull(trainingParentId, exercisesCount);
        for (String listParse : listStringDate) {
            String date2 = listParse.split(" ")[0];
            String[] date3 = date2.split("\\.");
            // Calendar months are zero-based, hence the minus one: "05.03.2024 18:00" gives day 5,
            // month index 2, year 2024.
            calendar.set(Integer.parseInt(date3[2]), Integer.parseInt(date3[1]) - 1, Integer.parseInt(date3[0]));

            Date date = calendar.getTime();
            dateList.add(date);
        }
        return dateList;
    }

    /**
     * Returns twelve counts. Slot 11 holds the month of the last row of fillListWithTrainingName,
     * and each lower slot holds one month earlier. With no rows all twelve stay 0.
     */
    public List<Integer> countTrainingInMonth() {
        List<Integer> countList = new ArrayList<>();
        int monthOfLastList = 0;
        for (int i = 0; i < 12; i++) {
            countList.add(0);
        }
        int count = 0;
        listStringDate = dbGoTraining.fillListWithTrainingName();
        if (listStringDate.size() > 0) {
            List<Integer> listMonth = new ArrayList<>();
            // Walks the rows from the end, so listMonth.get(0) is the month of the last row and is
            // counted into slot 11.
            for (int j = (listStringDate.size() - 1); j > -1; j--) {
                String date2 = listStringDate.get(j).split(" ")[0];
                String[] date3 = date2.split("\\.");
                // year * 12 + month runs on without a gap across a year end: December 2023 gives
                // 24288 and January 2024 gives 24289.
                listMonth.add(Integer.parseInt(date3[2]) * 12 + Integer.parseInt(date3[1]));
            }
            monthOfLastList = listMonth.get(0);
            int slot = 11;
            for (int m = 0; m < listMonth.size(); m++) {
                // Only neighbouring equal months are merged into one count.
                if (listMonth.get(m) == monthOfLastList) {
                    count++;
                } else {
                    countList.set(slot, count);
                    // The slot moves by the difference of the month numbers (year * 12 + month).
                    // Going from month 5 to month 3 moves it from slot 11 to slot 9, from January
                    // to December by one slot; months before slot 0 are left out.
                    slot = slot - listMonth.get(m - 1) + listMonth.get(m);
                    if (slot < 0) break;
                    monthOfLastList = listMonth.get(m);
                    count = 1;
                }
                // The last run is written here, because no later change of month writes it. Months
                // 5, 5, 3 give slot 11 = 2 and slot 9 = 1.
                if (m == (listMonth.size() - 1)) {
                    countList.set(slot, count);
                }
            }
        }
        return countList;
    }
}
