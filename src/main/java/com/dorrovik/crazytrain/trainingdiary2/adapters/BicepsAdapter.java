/*
 * Shows a fixed number of exercises from the "exercises" table of the database behind
 * DataBaseHelperExercises. The list starts at the first row whose exercises_group equals the value
 * tested in the bind loop. For every row bound, the database is created if needed and opened, all
 * rows are queried, and the cursor is walked to that start. The row's name and star image are then
 * set, and the cursor and database are closed. A tap starts DescriptionExerciseActivity with the
 * absolute cursor row index, plus the parentId and backStack given at construction.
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

public class BicepsAdapter extends RecyclerView.Adapter<BicepsAdapter.BicepsViewHolder> {

    private Context context;
    /**
     * countPosition is the index of the group's first row and is recalculated on each bind.
     * parentId and backStack only travel on to the description screen.
     */
    private int countPosition, parentId, backStack;

    /**
     * Opened and closed within onBindViewHolder, so only bind, which runs in between, may read it.
     */
    private Cursor cursor;

    private DataBaseHelperExercises dbHelper;

    public BicepsAdapter(Context context, int parentId, int backStack) {
        this.context = context;
        dbHelper = new DataBaseHelperExercises(context);
        this.parentId = parentId;
        this.backStack = backStack;
    }

    @NonNull
    @Override
    public BicepsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pectorals_item, parent, false);
        BicepsViewHolder viewHolder = new BicepsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BicepsViewHolder holder, int position) {
        try {
            // An IOException is printed and ignored, and opening and querying still follow.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            dbHelper.openDataBase();
        } catch (SQLException sqle) {
            // Rethrown without change, so a database that fails to open aborts this bind.
            throw sqle;
        }

        // Null arguments fetch all columns and rows in default order, and that order determines
        // every offset here.
        cursor = dbHelper.query("exercises", null,null,null,
                null,
                null,
                null);

        cursor.moveToFirst();
        int groupIndex = cursor.getColumnIndex("exercises_group");

        String group = cursor.getString(groupIndex);

        // Find the first row of this muscle group
        countPosition = 0;
        // Counts rows up to the first match: if it sits at index 60, countPosition ends at 60. The
        // offsets in bind rely on the group's rows following contiguously.
        while (!group.equals("Бицепс")) {
            cursor.moveToNext();
            countPosition += 1;
            group = cursor.getString(groupIndex);
        }

        holder.bind(position);

        cursor.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        // Fixed count: positions 0 to 10 map to cursor rows countPosition to countPosition + 10.
        return 11;
    }

    class BicepsViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        /**
         * Absolute cursor row index of the item bound most recently, passed on tap.
         */
        int position;

        public BicepsViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_item_pectorals);
            textView = itemView.findViewById(R.id.tv_item_pectorals);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DescriptionExerciseActivity.class);
                    // Sends the absolute row index rather than the adapter position.
                    intent.putExtra("position", position);
                    intent.putExtra("parent_id", parentId);
                    intent.putExtra("back_stack", backStack);
                    context.startActivity(intent);
                }
            });
        }

        public void bind(int adapterPosition) {
            // Adapter position 5 with countPosition 60 reads cursor row 65.
            position = adapterPosition + countPosition;

            int nameIndex = cursor.getColumnIndex("exercises_name");
            cursor.moveToPosition(position);
            String name = cursor.getString(nameIndex);

            textView.setText(name);

            int valueIndex = cursor.getColumnIndex("exercises_basics");
            int value = cursor.getInt(valueIndex);
            // Values 1 to 3 choose one, two or three stars. Anything else keeps the image a
            // recycled holder already had.
            if (value == 1) {
                imageView.setImageResource(R.drawable.stars_1);
            } else if (value == 2) {
                imageView.setImageResource(R.drawable.stars_2);
            } else if (value == 3) {
                imageView.setImageResource(R.drawable.stars_3);
            }
        }
    }
}
