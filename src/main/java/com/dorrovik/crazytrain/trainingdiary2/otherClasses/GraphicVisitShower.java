/*
 * Draws a bar chart of counts at x positions, labelling positions 1 to 12 with short month names
 * that count back from the current month. showGraph builds the series, colour, labels and
 * viewport. getMassiveMonth supplies the names: index 0 is the current month and each next index
 * is one month earlier. So position 12 shows the current month and position 1 shows the month
 * eleven months back.
 */
package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GraphicVisitShower {

    private List<Integer> listY;
    private List<Integer> listX;
    private Context context;

    private GraphView graphView;

    public GraphicVisitShower(Context context, List<Integer> listY, List<Integer> listX, GraphView graphView) {
        this.listY = listY;
        this.listX = listX;
        this.graphView = graphView;
        this.context = context;
    }

    public void showGraph() {
        BarGraphSeries<DataPoint> seriesVisit = new BarGraphSeries<>();
        // Adds the point (13, 0) to the caller's lists. The x range then reaches at least 13, and
        // a zero bar sits after the twelve months.
        listX.add(13);
        listY.add(0);
        if (listY != null) {
            for (int i = 0; i < listY.size(); i++) {
                // Each bar is listX.get(i) against listY.get(i), and the cap of listX.size() keeps
                // every point.
                seriesVisit.appendData(new DataPoint(listX.get(i), listY.get(i)), true, listX.size());
                Log.d("mLog", "List month = " +String.valueOf(listX.get(i)));
                Log.d("mLog", "List count = " + String.valueOf(listY.get(i)));
            }
            graphView.addSeries(seriesVisit);
            // Every bar gets the same red, whatever its value.
            seriesVisit.setValueDependentColor(new ValueDependentColor<DataPoint>() {
                @Override
                public int get(DataPoint data) {
                    return Color.RED;
                }
            });
            seriesVisit.setSpacing(50);
            String[] month = getMassiveMonth();
            graphView.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    if (isValueX) {
                        // Maps x value v from 1 to 12 to month[12 - v]: v = 12 gives month[0], the
                        // current month, and v = 1 gives month[11]. 0 shows a blank, and any other
                        // value, such as 13, uses the default number format.
                        if (value == 1.0) {
                            return month[11];
                        } else if (value == 2) {
                            return month[10];
                        } else if (value == 3) {
                            return month[9];
                        } else if (value == 4) {
                            return month[8];
                        } else if (value == 5) {
                            return month[7];
                        } else if (value == 6) {
                            return month[6];
                        } else if (value == 7) {
                            return month[5];
                        } else if (value == 8) {
                            return month[4];
                        } else if (value == 9) {
                            return month[3];
                        } else if (value == 10) {
                            return month[2];
                        } else if (value == 11) {
                            return month[1];
                        } else if (value == 12) {
                            return month[0];
                        } else if (value == 0) {
                            return " ";
                        } else {
                            return super.formatLabel(value, isValueX);
                        }
                    } else {
                        return super.formatLabel(value, isValueX);
                    }
                }
            });
            if (listX != null) {
                graphView.getViewport().setXAxisBoundsManual(true);
                graphView.getViewport().setMinX(0);
                // X spans 0 to the largest position, which is at least 13 after the point added
                // above.
                graphView.getViewport().setMaxX(Collections.max(listX));
                graphView.getViewport().setYAxisBoundsManual(true);
                graphView.getViewport().setMinY(0);
                // Two units above the highest count leave room over the tallest bar.
                graphView.getViewport().setMaxY(Collections.max(listY) + 2);
            }
        }
    }

    /**
     * Walks back from the current month, one name per index, wrapping from January to December.
     * Calendar.MONTH is zero-based, so in March the indexes taken are 2, 1, 0, 11, 10 and so on
     * down to 3, twelve in all.
     */
    public String[] getMassiveMonth() {
        String[] month = new String[12];
        String[] monthName = {"янв","фев","март","апр","май","июнь","июль","авг","сен","окт","ноя","дек"};
        Date d = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int curentMonth = cal.get(Calendar.MONTH);
        for (int i = 0; i < monthName.length; i++) {
            if (curentMonth >= 0) {
                month[i] = monthName[curentMonth];
                curentMonth = curentMonth - 1;
            } else {
                // Past January the walk takes December and goes on from November, index 10, on the
                // next pass.
                month[i] = monthName[11];
                curentMonth = 10;
            }
            Log.d("mLog", "month = " + month[i]);
        }
        return month;
    }
}
