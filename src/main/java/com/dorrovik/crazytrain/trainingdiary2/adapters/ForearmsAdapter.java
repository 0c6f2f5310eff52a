/*
 * Lists the exercises of the "Предплечия" group from the exercises table, with one row fixed by
 * getItemCount. Each row shows the exercise name and a star image taken from exercises_basics.
 * onBindViewHolder opens the database, queries the whole table and scans to the group's first row
 * to set countPosition. It then calls bind on the still-open cursor and closes both. A tap on the
 * row passes the computed table index, parentId and backStack to DescriptionExerciseActivity.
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

public class ForearmsAdapter extends RecyclerView.Adapter<ForearmsAdapter.ForearmsViewHolder> {

    private Context context;
    private DataBaseHelperExercises dbHelper;
    /**
     * Valid only during one onBindViewHolder call: it is opened there and closed right after bind
     * reads it.
     */
    private Cursor cursor;
    /**
     * Instance field holding the table index of the group's first row, recomputed on every bind.
     */
    private int countPosition;
    private int parentId;
    /**
     * Passed through unchanged as the "back_stack" extra.
     */
    private int backStack;

    public ForearmsAdapter(Context context, int parentId, int backStack) {
        this.context = context;
        dbHelper = new DataBaseHelperExercises(context);
        this.parentId = parentId;
        this.backStack = backStack;
    }

    @NonNull
    @Override
    public ForearmsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pectorals_item, parent, false);
        return new ForearmsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ForearmsViewHolder holder, int position) {
        try {
            // An IOException here is only printed, and the bind goes on to open the database.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException e) {
            // Rethrowing ends the bind so that no query runs on an unopened database.
            throw e;
        }
        // All rows are read in stored order, so the group's rows must be contiguous for bind to
        // show the right ones.
        cursor =  dbHelper.query("exercises", null, null, null,null, null, null);
        cursor.moveToFirst();
        int groupColIndex = cursor.getColumnIndex("exercises_group");
        String group = cursor.getString(groupColIndex);
        // index of the first row of this muscle group
        countPosition = 0;
        // The cursor moves before the group is read, so countPosition ends exactly on the first
        // match: two rows of other groups followed by Предплечия give 2. A matching row must
        // exist, or the cursor steps past the end and getString fails.
        while (!group.equals("Предплечия")) {
            cursor.moveToNext();
            countPosition++;
            group = cursor.getString(groupColIndex);
        }
        // bind reads the shared cursor field, so it has to run before the close below.
        holder.bind(position);
        cursor.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        // A single item, mapped to table row countPosition.
        return 1;
    }


    class ForearmsViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView imageView;
        /**
         * Table row index set by bind and read when the row is tapped.
         */
        int position;

        public ForearmsViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_pectorals);
            textView = itemView.findViewById(R.id.tv_item_pectorals);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DescriptionExerciseActivity.class);
                    // Sends the index into the whole exercises table, not the list position.
                    intent.putExtra("position", position);
                    intent.putExtra("parent_id", ForearmsAdapter.this.parentId);
                    intent.putExtra("back_stack", ForearmsAdapter.this.backStack);
                    context.startActivity(intent);
                }
            });
        }

        public void bind (int pos){
            // No correction is needed because the loop stops on the matching row itself, so item 0
            // is the group's first row.
            position = pos + countPosition;
            // Column indices do not depend on the current row, so fetching one before
            // moveToPosition is fine.
            int nameColIndex = cursor.getColumnIndex("exercises_name");
            cursor.moveToPosition(position);
            String name = cursor.getString(nameColIndex);
            textView.setText(name);
            int basicsColIndex = cursor.getColumnIndex("exercises_basics");
            int basics = cursor.getInt(basicsColIndex);
            // Only 1, 2 and 3 set an image; other values leave a recycled view's previous image in
            // place.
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
