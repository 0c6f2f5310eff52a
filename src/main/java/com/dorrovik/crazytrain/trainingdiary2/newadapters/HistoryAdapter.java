/*
 * Fills a RecyclerView with up to the 30 most recent dated entries of one exercise's history, each
 * shown as a table of sets read from DBGoTraining. The adapter holds the dates plus two parallel
 * lists, indexed by the same position, that key every database call. onBindViewHolder maps a
 * visible position into those lists and calls the holder's bind. Each holder builds its fixed
 * header row once. bind then clears old rows and adds one row per set with its change from the
 * same set of the previous entry, a total-volume row, the overall progress header and the entry's
 * note when there is one.
 */
package com.dorrovik.crazytrain.trainingdiary2.newadapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.R;
import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private List<String> listDate;
    /**
     * Size of listDate, taken once in the constructor; later changes to the list do not change the
     * item count.
     */
    private int count;
    private int parentIdExercises;
    /**
     * listParentTraining and listCountExercise run parallel to listDate: bind reads all three at
     * the same position, and the two lists also at position - 1 for comparison, so they must be at
     * least as long as listDate.
     */
    private List<Integer> listParentTraining;
    private List<Integer> listCountExercise;
    private Context context;
    private DBGoTraining db;

    public HistoryAdapter(Context context, List<String> listDate, int parentIdExercises, List<Integer> listParentTraining, List<Integer> listCountExercise) {
        this.context = context;
        this.listDate = listDate;
        count = listDate.size();
        // One database helper serves every holder of this adapter.
        db = new DBGoTraining(context);
        this.parentIdExercises = parentIdExercises;
        this.listParentTraining = listParentTraining;
        this.listCountExercise = listCountExercise;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TableLayout tl;
        TextView tvDate;
        TextView textViewProgress;
        ImageView iv;
        /**
         * Running sum of set volumes for the entry bound last; bind resets it before adding.
         */
        double result;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tl = itemView.findViewById(R.id.table_history);
            tvDate = itemView.findViewById(R.id.tv_history_date);
            textViewProgress = itemView.findViewById(R.id.tv_progress_history);
            iv = itemView.findViewById(R.id.iv_history);
            // The header row is built once per holder. bind keeps the table's first child and
            // removes the rest, so this row must stay first.
            TableRow row = new TableRow(context);
            tl.addView(row);
            row.setBackgroundResource(R.color.color_blue_table);
            TableRow.LayoutParams parametrs2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(parametrs2);

            // One LayoutParams with weight 1 is shared by every cell, so the six columns split the
            // row width equally.
            TableRow.LayoutParams parametrs = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            parametrs.weight = 1f;

            TextView textView1 = new TextView(context);
            textView1.setText(R.string.setTv);
            textView1.setLayoutParams(parametrs);
            textView1.setGravity(Gravity.CENTER);


            TextView textView2 = new TextView(context);
            textView2.setText(R.string.weightTv);
            textView2.setLayoutParams(parametrs);
            textView2.setGravity(Gravity.CENTER);

            TextView textView22 = new TextView(context);
            textView22.setText(R.string.progresWeight);
            textView22.setLayoutParams(parametrs);
            textView22.setGravity(Gravity.CENTER);


            TextView textView3 = new TextView(context);
            textView3.setText(R.string.repeatTv);
            textView3.setLayoutParams(parametrs);
            textView3.setGravity(Gravity.CENTER);


            TextView textView33 = new TextView(context);
            textView33.setText(R.string.progresRepeat);
            textView33.setLayoutParams(parametrs);
            textView33.setGravity(Gravity.CENTER);

            // Header of the last column, which bind fills with each set's volume, weight times
            // repeats.
            TextView textView4 = new TextView(context);
            textView4.setText("  V  ");
            textView4.setLayoutParams(parametrs);
            textView4.setGravity(Gravity.CENTER);

            row.addView(textView1);         // задаем параметры к строчке а затем ВЬЮ
            row.addView(textView2);
            row.addView(textView22);
            row.addView(textView3);
            row.addView(textView33);
            row.addView(textView4);
        }

        public void bind(int position) {
            // A reused holder still holds the rows and the sum of the entry it showed before.
            tl.removeViews(1, tl.getChildCount() - 1);
            result = 0;
            tvDate.setText(listDate.get(position));

            // countSet is the number of set rows added below; zero leaves only the header, a total
            // of 0.0 and the progress block.
            int countSet = db.getSetCount(listParentTraining.get(position), listCountExercise.get(position));

            for (int i = 0; i < countSet; i++) {
                TableRow row = new TableRow(context);
                TableRow.LayoutParams parametrs2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(parametrs2);
                TableRow.LayoutParams parametrs = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                parametrs.weight = 1f;
                TextView textView1 = new TextView(context);
                // Sets are numbered from 1, and the same 1-based number selects the set in
                // getWeightAndRepeat.
                textView1.setText(String.valueOf(i + 1));
                textView1.setLayoutParams(parametrs);
                textView1.setGravity(Gravity.CENTER);
                textView1.setBackgroundResource(R.color.color_yellow_table);
                // This local array shadows the field result: index 0 is shown as the weight and
                // index 1, cast to int, as the repeats. The running total goes to this.result.
                double result[] = db.getWeightAndRepeat(listParentTraining.get(position), listCountExercise.get(position), i + 1);
                double result2[];
                double progress;
                // Stays {0, 0} when the previous entry cannot be read, so the comparison then
                // falls back to zero.
                double resultProgress[] = {0, 0};

                // the previous entry is missing for the first position
                try {
                    // At position 0 the index -1 makes get throw, and the catch swallows it,
                    // leaving resultProgress at zeros.
                    result2 = db.getWeightAndRepeat(listParentTraining.get(position - 1), listCountExercise.get(position - 1), i + 1);
                    resultProgress = result2;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The first entry shows its own weight as the change. Example: 60.0 now against
                // 55.0 for the same set last time gives 5.0.
                if (position > 0) {
                    progress = result[0] - resultProgress[0];
                } else {
                    progress = result[0];
                }

                TextView textView5 = new TextView(context);
                textView5.setText(String.valueOf(result[0]));

                textView5.setLayoutParams(parametrs);
                textView5.setGravity(Gravity.CENTER);

                TextView textView6 = new TextView(context);
                // Positive changes get a plus sign and green, negative ones red with their own
                // minus sign, zero grey; 5.0 prints as +5.0.
                if (progress > 0) {
                    textView6.setText(String.valueOf("+" + progress));
                    textView6.setTextColor(Color.parseColor("#00AB1B"));
                } else if (progress < 0) {
                    textView6.setText(String.valueOf(progress));
                    textView6.setTextColor(Color.parseColor("#fc0000"));
                } else {
                    textView6.setText(String.valueOf(progress));
                    textView6.setTextColor(Color.DKGRAY);
                }

                textView6.setLayoutParams(parametrs);
                textView6.setGravity(Gravity.CENTER);


                TextView textView7 = new TextView(context);
                textView7.setText(String.valueOf((int) result[1]));
                textView7.setLayoutParams(parametrs);
                textView7.setGravity(Gravity.CENTER);

                TextView textView8 = new TextView(context);
                if (position > 0) {
                    // Only the current repeats are cast to int here, and the difference stays a
                    // double: 10 repeats after 8 prints as +2.0.
                    progress = (int) result[1] - resultProgress[1];
                } else {
                    progress = (int) result[1];
                }
                if (progress > 0) {
                    textView8.setText(String.valueOf("+" + progress));
                    textView8.setTextColor(Color.parseColor("#00AB1B"));
                } else if (progress < 0) {
                    textView8.setText(String.valueOf(progress));
                    textView8.setTextColor(Color.parseColor("#fc0000"));
                } else {
                    textView8.setText(String.valueOf(progress));
                    textView8.setTextColor(Color.DKGRAY);
                }
                textView8.setLayoutParams(parametrs);
                textView8.setGravity(Gravity.CENTER);


                TextView textView9 = new TextView(context);

                double weigh = result[0];
                int repeat = (int) result[1];
                // Example: 8 repeats at 60.0 give a volume of 480.0, which is also added to the
                // entry's total below.
                double volume = repeat * weigh;

                textView9.setText(String.valueOf(volume));
                textView9.setLayoutParams(parametrs);
                textView9.setGravity(Gravity.CENTER);

                row.addView(textView1);         // задаем параметры к строчке а затем ВЬЮ
                row.addView(textView5);
                row.addView(textView6);
                row.addView(textView7);
                row.addView(textView8);
                row.addView(textView9);
                tl.addView(row);
                // this.result is the holder's total, not the local array of the same name.
                this.result = this.result + volume;
            }

            // Summary row under the sets; the padding values are in pixels.
            TableRow row = new TableRow(context);
            TableRow.LayoutParams parametrs2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setPadding(15, 5, 15, 25);
            row.setLayoutParams(parametrs2);
            TableRow.LayoutParams parametrs = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            parametrs.weight = 1f;

            TextView textView1 = new TextView(context);
            textView1.setText(R.string.sumV);
            textView1.setLayoutParams(parametrs);

            TextView textView2 = new TextView(context);
            // Outside the loop, result names the field again, so this prints the summed volume,
            // e.g. 480.0 + 450.0 = 930.0.
            textView2.setText(String.valueOf(result));
            textView2.setLayoutParams(parametrs);
            textView2.setGravity(Gravity.END);
            row.addView(textView1);         // задаем параметры к строчке а затем ВЬЮ
            row.addView(textView2);
            tl.addView(row);

            // The progress header compares db.getV for this entry with db.getV for the previous
            // entry, each called with that entry's own set count. It shows the difference,
            // coloured with a matching up, down or flat icon.
            if (position > 0) {
                double lastResult = db.getV(listParentTraining.get(position), listCountExercise.get(position), countSet);
                int prevCount = db.getSetCount(listParentTraining.get(position - 1), listCountExercise.get(position - 1));
                double prevResult = db.getV(listParentTraining.get(position - 1), listCountExercise.get(position - 1), prevCount);
                textViewProgress.setText(String.valueOf(lastResult - prevResult));
                if (lastResult > prevResult) {
                    textViewProgress.setTextColor(0xFF00AB1B);
                    iv.setImageResource(R.drawable.ic_trending_up_black_24dp);
                } else if ((lastResult < prevResult)) {
                    textViewProgress.setTextColor(Color.RED);
                    iv.setImageResource(R.drawable.ic_trending_down_black_24dp);
                } else {
                    textViewProgress.setTextColor(Color.GRAY);
                    iv.setImageResource(R.drawable.ic_trending_flat_black_24dp);
                }
            } else {
                // The first entry has nothing to compare with, so its own value is shown in green
                // with the up icon.
                double lastResult = db.getV(listParentTraining.get(position), listCountExercise.get(position), countSet);
                textViewProgress.setText(String.valueOf(lastResult));
                textViewProgress.setTextColor(0xFF00AB1B);
                iv.setImageResource(R.drawable.ic_trending_up_black_24dp);
            }
            // Notes are read only for entries after the first; a null note adds nothing.
            if (position > 0) {

                String temp = db.getNote(listParentTraining.get(position), listCountExercise.get(position));
                if (temp != null) {
                    // The note goes into a LinearLayout appended after the summary row, so the
                    // next bind removes it along with the set rows.
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams parametrs3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.setPadding(15, 5, 15, 25);
                    linearLayout.setLayoutParams(parametrs3);
                    TextView textView3 = new TextView(context);
                    textView3.setText(temp);
                    textView3.setTextColor(Color.BLACK);
                    linearLayout.addView(textView3);
                    tl.addView(linearLayout);
                }
            }
        }
    }

    @NonNull
    @Override
    public HistoryAdapter.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    // only the last 30 entries are shown
    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Example: with 45 dates, visible position 0 binds entry 15 and position 29 binds entry
        // 44. bind still compares the first visible row with entry 14.
        if (count < 30) {
            holder.bind(position);
        } else {
            holder.bind(position + count - 30);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of count and 30, matching the offset used in onBindViewHolder.
        if (count < 30) {
            return count;
        } else {
            return 30;
        }
    }

}
