/*
 * Draws a line graph of numeric values against dates with GraphView and sets its date labels and
 * visible window. showGraph turns the two parallel lists into one series. setupGraphView sets the
 * label format and the viewport bounds from the same lists. Both read listX and listY by index, so
 * the lists go in pairs. setupGraphView also treats the first and last dates as the ends of the x
 * range.
 */
package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import android.content.Context;
import android.util.Log;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GraphicShower {

    private List<Double> listY;
    private List<Date> listX;
    private Context context;

    private GraphView graphView;

    public GraphicShower(Context context, List<Double> listY, List<Date> listX, GraphView graphView) {
        this.listY = listY;
        this.listX = listX;
        this.graphView = graphView;
        this.context = context;
    }

    /**
     * Does nothing when listY is null. Otherwise it pairs listX.get(i) with listY.get(i) and adds
     * the one series to the graph.
     */
    public void showGraph() {
        LineGraphSeries<DataPoint> series;
        series = new LineGraphSeries<>();

        if (listY != null) {
            for (int i = 0; i < listY.size(); i++) {
                // scrollToEnd true keeps the newest point in view, and a cap of listX.size() keeps
                // all points.
                series.appendData(new DataPoint(listX.get(i), listY.get(i)), true, listX.size());
                Log.d("mLog", "List date = " + String.valueOf(listX.get(i)));
                Log.d("mLog", "List Y = " + String.valueOf(listY.get(i)));
            }
            graphView.addSeries(series);
        }
    }

    public void setupGraphView() {
        graphView.getViewport().setScrollable(true);
        graphView.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(context));
        graphView.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphView.getGridLabelRenderer().setNumVerticalLabels(3);
        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getViewport().setYAxisBoundsManual(true);
        // Replaces the formatter set above. X values arrive as epoch milliseconds, are printed
        // with the inherited mDateFormat, and are then cut down to day.month.
        graphView.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(context) {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    mCalendar.setTimeInMillis((long) value);
                    char[] charDate = String.valueOf(mDateFormat.format(mCalendar.getTimeInMillis())).toCharArray();
                    // When the second character is not a slash, the first field has two digits, so
                    // characters 0-1 and 3-4 are kept: "15.03.24" gives "15.03".
                    if (!String.valueOf(charDate[1]).equals("/") && !String.valueOf(charDate[1]).equals("\\.")) {
                        return String.valueOf(charDate[0]) + String.valueOf(charDate[1]) + "." + String.valueOf(charDate[3]) + String.valueOf(charDate[4]);
                    } else {
                        // "3/5/24" gives "05.03", "3/15/24" gives "15.03".
                        return (charDate[3] == '/' ? "0" + charDate[2] : "" + charDate[2] + charDate[3]) + ".0" + String.valueOf(charDate[0]);
                    }
                } else {
                    // Y labels keep the default number format.
                    return super.formatLabel(value, isValueX);
                }
            }
        });
        // Bounds are set only when there is at least one date and the largest value is above 0.
        if (listX.size() > 0) {
            if (Collections.max(listY) > 0) {

                // show at most the last 9 points
                if (listX.size() > 9) {
                    // With 12 dates the window starts at listX.get(3), so the last nine points are
                    // in view and the rest are reached by scrolling.
                    graphView.getViewport().setMinX(listX.get(listX.size() - 9).getTime());
                } else {
                    graphView.getViewport().setMinX(listX.get(0).getTime());
                }
                graphView.getViewport().setMaxX(listX.get(listX.size() - 1).getTime());
                graphView.getViewport().setMinY(0);
                // Y runs from 0 to the largest value, so the highest point touches the top edge.
                graphView.getViewport().setMaxY(Collections.max(listY));
                graphView.getViewport().setXAxisBoundsManual(true);
                graphView.getViewport().setYAxisBoundsManual(true);
            }
        }
    }
}
