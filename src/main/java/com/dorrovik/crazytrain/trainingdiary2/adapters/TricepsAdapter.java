/*
 * Shows one exercise group from the "exercises" table as a list, with each row giving a name and a
 * star image picked from the exercises_basics value. Every call to onBindViewHolder opens the
 * helper's database and queries the whole table. It then walks forward to the first row of the
 * group and keeps that offset in countPosition. The holder's bind adds its adapter position to the
 * offset to pick its row, and only after that are the cursor and helper closed. A tap starts
 * DescriptionExerciseActivity with the holder's absolute row plus parentId and backStack as
 * extras.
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

public class TricepsAdapter extends RecyclerView.Adapter<TricepsAdapter.TricepsViewHolder> {

    private Context context;
    private Cursor cursor;
    private DataBaseHelperExercises dbHelper;
    /**
     * parentId and backStack are not read here except to be passed on as extras when a row is
     * tapped.
     */
    private int parentId;
    private int backStack;
    /**
     * Index of the first row of the group, recomputed on every bind. The holder's bind reads it,
     * so it must be set before bind runs.
     */
    private int countPosition;

    public TricepsAdapter(Context context, int parentId, int backStack) {

        this.context = context;
        this.dbHelper = new DataBaseHelperExercises(context);
        this.parentId = parentId;
        this.backStack = backStack;

    }

    @NonNull
    @Override
    public TricepsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pectorals_item, viewGroup, false);
        return new TricepsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TricepsViewHolder tricepsViewHolder, int i) {
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            // An IOException is only printed, and binding goes on to open the database.
            e.printStackTrace();
        }

        try {
            dbHelper.openDataBase();
        } catch (SQLException sqlEx) {
            // A failed open is rethrown unchanged, so the row is not bound.
            throw sqlEx;
        }

        // The query has no ordering or filter, so the position arithmetic in bind relies on the
        // group's rows coming one after another in the table's natural order.
        cursor = dbHelper.query("exercises", null, null, null, null, null, null);
        cursor.moveToFirst();
        int groupIndex = cursor.getColumnIndex("exercises_group");
        String group = cursor.getString(groupIndex);
        countPosition = 0;
        // skip to the first row of the triceps group
        while (!group.equals("Трицепс")) {
            cursor.moveToNext();
            group = cursor.getString(groupIndex);
            countPosition++;
        }

        // bind reads the shared cursor, so it has to run before the cursor is closed just below.
        tricepsViewHolder.bind(i);
        cursor.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class TricepsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        /**
         * Absolute row index in the table, set by bind and read by the click listener, so a
         * recycled holder sends the row it last showed.
         */
        int position;

        public TricepsViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_item_pectorals);
            textView = itemView.findViewById(R.id.tv_item_pectorals);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, DescriptionExerciseActivity.class);
                    i.putExtra("position", position);
                    i.putExtra("parent_id", parentId);
                    i.putExtra("back_stack", backStack);
                    context.startActivity(i);
                }
            });
        }

        public void bind(int i) {
            // Example: if the group starts at row 12, adapter item 3 reads row 15.
            position = i + countPosition;
            int nameIndex = cursor.getColumnIndex("exercises_name");
            cursor.moveToPosition(position);
            String name = cursor.getString(nameIndex);
            textView.setText(name);


            int basics = cursor.getInt(cursor.getColumnIndex("exercises_basics"));
            // Values other than 1, 2 or 3 leave the image as it was, so a recycled holder keeps
            // its earlier stars.
            if (basics == 1) imageView.setImageResource(R.drawable.stars_1);
            else if (basics == 2) imageView.setImageResource(R.drawable.stars_2);
            else if (basics == 3) imageView.setImageResource(R.drawable.stars_3);
        }
    }
}
