/*
 * Lists the exercises of the "Грудь" group from the exercises table, with fifteen rows fixed by
 * getItemCount. Each row shows the exercise name and a star image from exercises_basics. On every
 * bind, onBindViewHolder opens the database, queries the whole table and scans to the group's
 * first row, storing that index in countPosition. It then binds the holder from the open cursor
 * and closes the cursor and the database. A tap passes the bound table index, parentId and
 * backStack to DescriptionExerciseActivity.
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

public class PectoralAdapter extends RecyclerView.Adapter<PectoralAdapter.PectoralViewHolder> {

    private Context context;
    private DataBaseHelperExercises dbHelper;
    private Cursor cursor;
    /**
     * Static, so the value is shared by all PectoralAdapter instances; it is reset and recomputed
     * in onBindViewHolder right before bind uses it.
     */
    private static int countPosition;
    private int parentId;
    /**
     * Forwarded unchanged as the "back_stack" extra.
     */
    private int backStack;

    public PectoralAdapter(Context context, int parentId, int backStack) {
        this.context = context;
        dbHelper = new DataBaseHelperExercises(context);
        this.parentId = parentId;
        this.backStack = backStack;
    }

    @NonNull
    @Override
    public PectoralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pectorals_item, parent, false);
        return new PectoralViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PectoralViewHolder holder, int position) {
        try {
            // An IOException from createDataBase is only printed; opening still proceeds.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException e) {
            // Rethrowing aborts the bind, so the query below never runs on a database that failed
            // to open.
            throw e;
        }
        // Every bind queries the full table, and rows are then selected purely by their position
        // in this stored order.
        cursor =  dbHelper.query("exercises", null, null, null,null, null, null);
        cursor.moveToFirst();
        int groupColIndex = cursor.getColumnIndex("exercises_group");
        String group = cursor.getString(groupColIndex);
        // count rows before this muscle group
        countPosition = 0;
        // countPosition ends at the first "Грудь" row: 0 when row 0 is already "Грудь", 1 for rows
        // Плечи, Грудь. A "Грудь" row must exist, or the cursor moves past the end.
        while (!group.equals("Грудь")) {
            cursor.moveToNext();
            countPosition++;
            group = cursor.getString(groupColIndex);
        }
        // The holder reads the shared cursor field, so bind must come before the cursor is closed.
        holder.bind(position);
        cursor.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        // Fifteen fixed items, taken as the fifteen table rows starting at the first Грудь row.
        return 15;
    }


    class PectoralViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        ImageView iv;
        /**
         * Table row index written by bind and sent when the row is tapped.
         */
        int position;

        public PectoralViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_item_pectorals);
            iv = itemView.findViewById(R.id.iv_item_pectorals);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DescriptionExerciseActivity.class);
                    // An index into the whole exercises table, not the position within this list.
                    intent.putExtra("position", position);
                    intent.putExtra("parent_id", PectoralAdapter.this.parentId);
                    intent.putExtra("back_stack", PectoralAdapter.this.backStack);
                    context.startActivity(intent);
                }
            });
        }

        public void bind (int pos){
            // Example: with countPosition 1, item 0 reads table row 1 and item 14 reads row 15.
            position = pos + countPosition;
            cursor.moveToPosition(position);
            int nameColIndex = cursor.getColumnIndex("exercises_name");
            String name = cursor.getString(nameColIndex);
            // String.valueOf shows a null name as the text "null".
            tv.setText(String.valueOf(name));
            int basicsColIndex = cursor.getColumnIndex("exercises_basics");
            int basics = cursor.getInt(basicsColIndex);
            // Only ratings 1 to 3 change the image, so other values keep whatever a recycled view
            // showed before.
            if(basics == 1){
                iv.setImageResource(R.drawable.stars_1);
            }
            else if(basics == 2){
                iv.setImageResource(R.drawable.stars_2);
            }
            else if(basics == 3){
                iv.setImageResource(R.drawable.stars_3);
            }
        }
    }

}
