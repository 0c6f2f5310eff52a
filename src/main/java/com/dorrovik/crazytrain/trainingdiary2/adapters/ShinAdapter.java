/*
 * Lists the exercises of the "Голень" group from the exercises table, with four rows fixed by
 * getItemCount. Each row shows the exercise name and a star image from exercises_basics. On every
 * bind, onBindViewHolder opens the database, queries the whole table and scans to the group's
 * first row to set countPosition. It then has the holder read its row from the open cursor and
 * closes the cursor and the database. A tap passes the bound table index, parentId and backStack
 * to DescriptionExerciseActivity.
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

public class ShinAdapter extends RecyclerView.Adapter<ShinAdapter.ShinViewHolder> {

    private Context context;
    private DataBaseHelperExercises dbHelper;
    /**
     * Open only during onBindViewHolder; bind reads it between the query and the close.
     */
    private Cursor cursor;
    /**
     * Table index of the first "Голень" row, recomputed on each bind.
     */
    private int countPosition;
    private int parentId;
    /**
     * Forwarded unchanged as the "back_stack" extra.
     */
    private int backStack;

    public ShinAdapter(Context context, int parentId, int backStack) {
        this.context = context;
        dbHelper = new DataBaseHelperExercises(context);
        this.parentId = parentId;
        this.backStack = backStack;
    }

    @NonNull
    @Override
    public ShinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pectorals_item, parent, false);
        return new ShinViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ShinViewHolder holder, int position) {
        // An IOException from createDataBase is just printed, and opening is still attempted.
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException e) {
            // The rethrow ends the bind before any query on a failed database.
            throw e;
        }
        // The table is read in its stored order, so the four Голень rows must follow one another
        // for the offsets in bind to pick them.
        cursor =  dbHelper.query("exercises", null, null, null,null, null, null);
        cursor.moveToFirst();
        int groupColIndex = cursor.getColumnIndex("exercises_group");
        String group = cursor.getString(groupColIndex);
        // index of the first row of this muscle group
        countPosition = 0;
        // Moving before reading leaves countPosition on the first match; if Голень begins at row
        // 50, the loop stops with countPosition 50. A missing Голень row sends the cursor past the
        // end.
        while (!group.equals("Голень")) {
            cursor.moveToNext();
            countPosition++;
            group = cursor.getString(groupColIndex);
        }
        // Must come before the close, because bind reads the same cursor field.
        holder.bind(position);
        cursor.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        // Four fixed items: item n is table row countPosition + n.
        return 4;
    }


    class ShinViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView imageView;
        /**
         * Table row last bound to this holder, which the click listener sends.
         */
        int position;

        public ShinViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_pectorals);
            textView = itemView.findViewById(R.id.tv_item_pectorals);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DescriptionExerciseActivity.class);
                    // The extra indexes the whole exercises table, not this list.
                    intent.putExtra("position", position);
                    intent.putExtra("parent_id", ShinAdapter.this.parentId);
                    intent.putExtra("back_stack", ShinAdapter.this.backStack);
                    context.startActivity(intent);
                }
            });
        }

        public void bind (int pos){
            // Example: with countPosition 50, items 0 to 3 read table rows 50 to 53.
            position = pos + countPosition;
            int nameColIndex = cursor.getColumnIndex("exercises_name");
            cursor.moveToPosition(position);
            String name = cursor.getString(nameColIndex);
            textView.setText(name);
            int basicsColIndex = cursor.getColumnIndex("exercises_basics");
            int basics = cursor.getInt(basicsColIndex);
            // Ratings outside 1 to 3 set no image, leaving a recycled view's previous one.
            if(basics == 1){
                imageView.setImageResource(R.drawable.stars_1);
            }
            else if(basics == 2){
                imageView.setImageResource(R.drawable.stars_2);
            }
            else if(basics == 3){
                imageView.setImageResource(R.drawable.stars_3);
            }
        }
    }
}
