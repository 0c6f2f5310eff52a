/*
 * Shows the exercises picked for a new complex, one row per name, each with a star image and a
 * remove button. The adapter keeps the caller's list object, so removing a row also removes that
 * name from the list the creating activity later saves. count caches the list size, and removeItem
 * refreshes it. Each bind opens the exercises database, reads that exercise's exercises_basics
 * value to choose the image, then closes the cursor and the database.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

public class CreateComplexAdapter extends RecyclerView.Adapter<CreateComplexAdapter.CreateComplexViewHolder> {
    private Context context;
    private List<String> listExercisesNew;
    /**
     * Cached item count. It has to be refreshed whenever listExercisesNew changes, as removeItem
     * does, or getItemCount reports a stale size.
     */
    private int count;
    private DataBaseHelperExercises dbExercise;

    public CreateComplexAdapter(Context context, List<String> listExercisesNew) {
        this.context = context;
        this.listExercisesNew = listExercisesNew;
        dbExercise = new DataBaseHelperExercises(context);
        count = this.listExercisesNew.size();
    }

    @NonNull
    @Override
    public CreateComplexViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.create_complex_item, viewGroup, false);
        return new CreateComplexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreateComplexAdapter.CreateComplexViewHolder holder, int i) {
        holder.bind(i);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class CreateComplexViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        Button button;
        ImageView iv;

        public CreateComplexViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item_create1);
            button = itemView.findViewById(R.id.create_item_btn);
            iv = itemView.findViewById(R.id.iv_item_create);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the current adapter position, not the index from binding, because
                    // earlier removals shift the rows. A second tap before the removal is laid out
                    // finds no position and removes nothing.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) removeItem(getAdapterPosition());
                }
            });
        }

        @SuppressLint("Range")
        public void bind(int i) {
            String nameNew = listExercisesNew.get(i);
            textView.setText(nameNew);

            // createDataBase and openDataBase run on every bind. An IOException or SQLException is
            // only printed, and the query below still runs.
            try {
                dbExercise.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                dbExercise.openDataBase();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // star rating of the exercise is stored in "exercises_basics"
            Cursor cursor = dbExercise.queryDescription("exercises",
                    new String[]{"exercises_basics"},
                    "exercises_name = ?", new String[]{nameNew}, null, null, null);
            // Reads only the first matching row, so if several exercises share this name, the
            // first one's value is used.
            cursor.moveToFirst();
            int basics = cursor.getInt(cursor.getColumnIndex("exercises_basics"));

            // Values 1, 2 and 3 select stars_1, stars_2 and stars_3. Any other value leaves the
            // ImageView showing whatever image it held before.
            if (basics == 1) {
                iv.setImageResource(R.drawable.stars_1);
            } else if (basics == 2) {
                iv.setImageResource(R.drawable.stars_2);
            } else if (basics == 3) {
                iv.setImageResource(R.drawable.stars_3);
            }

            cursor.close();
            dbExercise.close();
        }

        public void removeItem(int position) {
            // The item is removed from the shared list and count is resynced before
            // notifyItemRemoved, so getItemCount matches when RecyclerView checks it. For example,
            // removing position 1 of [A, B, C] leaves [A, C] and count 2.
            listExercisesNew.remove(position);
            count = listExercisesNew.size();
            notifyItemRemoved(position);
        }

        public List<String> getListExercisesNew() {
            return listExercisesNew;
        }
    }
}
