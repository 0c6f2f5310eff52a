/*
 * Lists the exercises of the "Плечи" group from the exercises table as a fixed-length RecyclerView
 * list. Each row shows an exercise name and a star image chosen from the exercises_basics value.
 * For every bind, onBindViewHolder opens the database and queries the whole table. It then walks
 * from the first row to find where the group starts, stores that offset in countPosition, has the
 * holder read its row, and closes the cursor and the database. The holder keeps the computed table
 * row, and a tap sends it with parentId and backStack to DescriptionExerciseActivity.
 */
package com.dorrovik.crazytrain.trainingdiary2.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.DataBaseHelperExercises;
import com.dorrovik.crazytrain.trainingdiary2.DescriptionExerciseActivity;
import com.dorrovik.crazytrain.trainingdiary2.R;

import java.io.IOException;

public class DeltaAdapter extends RecyclerView.Adapter<DeltaAdapter.DeltaViewHolder> {

    private Context context;
    private DataBaseHelperExercises dbHelper;
    private Cursor cursor;
    /**
     * Static, so one value is shared by every DeltaAdapter instance; onBindViewHolder resets and
     * recomputes it just before bind reads it.
     */
    private static int countPosition;
    private int parentId;
    /**
     * Passed through unchanged as the "back_stack" extra when a row is tapped.
     */
    private int backStack;

    public DeltaAdapter(Context context, int parentId, int backStack) {
        this.context = context;
        dbHelper = new DataBaseHelperExercises(context);
        this.parentId = parentId;
        this.backStack = backStack;

    }

    @NonNull
    @Override
    public DeltaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pectorals_item, parent, false);
        return new DeltaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DeltaViewHolder holder, int position) {
        // Runs on every bind; an IOException from createDataBase is only printed, and the method
        // still goes on to open the database.
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException e) {
            // Rethrowing the SQLException ends the bind, so no query runs against a database that
            // failed to open.
            throw e;
        }
        // The full table is read in its stored order, and bind shows the rows that follow on from
        // the group's first row, so that order decides which exercises appear.
        cursor =  dbHelper.query("exercises", null, null, null,null, null, null);
        cursor.moveToFirst();
        int groupColIndex = cursor.getColumnIndex("exercises_group");
        String group = cursor.getString(groupColIndex);
        // count rows before this muscle group
        countPosition = 0;
        // The group is read before the cursor moves, so the loop stops one step past the first
        // match. For rows Грудь, Плечи it counts 1 on Грудь and 2 on Плечи, leaving countPosition
        // at 2 while the group starts at row 1. A matching row must exist, or the cursor runs past
        // the end.
        while (!group.equals("Плечи")) {
            group = cursor.getString(groupColIndex);
            cursor.moveToNext();
            countPosition++;
        }
        // bind must run here, between the query and close, because it reads the shared cursor
        // field that is closed right after.
        holder.bind(position);
        cursor.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        // Fixed count: items 0 to 9 map to the ten table rows that start at the group's first row,
        // whatever group those rows belong to.
        return 10;
    }

    class DeltaViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView imageView;
        /**
         * Table row index of the bound exercise, which the click listener reads, so a tap opens
         * the exercise this holder last displayed.
         */
        int position;

        public DeltaViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_pectorals);
            textView = itemView.findViewById(R.id.tv_item_pectorals);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DescriptionExerciseActivity.class);
                    // The extra is an index into the whole exercises table, not a position within
                    // this list.
                    intent.putExtra("position", position);
                    intent.putExtra("parent_id", DeltaAdapter.this.parentId);
                    intent.putExtra("back_stack", DeltaAdapter.this.backStack);
                    context.startActivity(intent);
                }
            });
        }

        public void bind (int pos){
            // Subtracting 1 undoes the extra step counted by the loop. With countPosition 2, item
            // 0 maps to table row 1, the first Плечи row.
            position = pos+countPosition - 1;
            cursor.moveToPosition(position);
            int nameColIndex = cursor.getColumnIndex("exercises_name");
            String name = cursor.getString(nameColIndex);
            textView.setText(name);
            int basicsColIndex = cursor.getColumnIndex("exercises_basics");
            int basics = cursor.getInt(basicsColIndex);
            // Values other than 1, 2 or 3 set no image, so a recycled view keeps the image from
            // its previous bind.
            if (basics == 1){
                imageView.setImageResource(R.drawable.stars_1);
            }
            else if (basics == 2){
                imageView.setImageResource(R.drawable.stars_2);
            }
            else if (basics == 3){
                imageView.setImageResource(R.drawable.stars_3);
            }
        }
    }


}
