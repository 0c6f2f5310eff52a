/*
 * Shows the exercises stored for one complex (parentId) as a list in which each row can be removed
 * with its button. The row count comes from getCountExercises when the adapter is built. Each bind
 * reloads the exercise name list from DatabaseHelperComplexesNew, then looks that name up in the
 * separate exercises database to pick a star image. Removing deletes the exercise by its displayed
 * name, reloads the list, updates count and tells RecyclerView which row went away.
 */
package com.dorrovik.crazytrain.trainingdiary2.adapters;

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

import com.dorrovik.crazytrain.trainingdiary2.DataBaseHelperExercises;
import com.dorrovik.crazytrain.trainingdiary2.R;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;

import java.io.IOException;
import java.util.List;

public class EditComplexAdapter extends RecyclerView.Adapter<EditComplexAdapter.EditComplexViewHolder> {

    /**
     * Shared by all holders and replaced from the database on every bind and every removal.
     */
    private List<String> listExercise;
    private int parentId;
    private Context context;
    private DatabaseHelperComplexesNew db;
    private DataBaseHelperExercises dbExercise;
    /**
     * Item count. It is set from the database in the constructor and replaced by the reloaded list
     * size after a removal.
     */
    private int count;

    public EditComplexAdapter(Context context, int parentId) {
        this.context = context;
        this.parentId = parentId;
        dbExercise = new DataBaseHelperExercises(context);
        db = new DatabaseHelperComplexesNew(context);
        count = db.getCountExercises(parentId);
    }

    @NonNull
    @Override
    public EditComplexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_complex_item, parent, false);
        return new EditComplexViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final EditComplexViewHolder editComplexViewHolder, final int position) {
        editComplexViewHolder.bind(position);
        // A new listener is set on each bind, replacing the one a recycled holder had. The
        // captured position is passed along, but removal identifies the row by its text.
        editComplexViewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editComplexViewHolder.removeElement(position);

            }
        });
    }



    @Override
    public int getItemCount() {
        return count;
    }

    class EditComplexViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        Button button;
        ImageView iv;

        public EditComplexViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item_create1);
            button = itemView.findViewById(R.id.create_item_btn);
            iv = itemView.findViewById(R.id.iv_item_create);
        }

        void bind(int position){
            // The list is read again for every row, and position indexes it, so it must hold at
            // least count entries or get throws.
            listExercise = db.fillListFromExercises(parentId);
            String text = listExercise.get(position);
            textView.setText(text);

            // An IOException from createDataBase and an SQLException from openDataBase are both
            // only printed, and the query below still runs.
            try {
                dbExercise.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                dbExercise.openDataBase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // Looks up the star rating by exact exercise name; if several rows share that name,
            // the first one returned is used.
            Cursor cursor = dbExercise.queryDescription("exercises", new String[]{"exercises_basics"},
                    "exercises_name" + " = ?", new String[]{text}, null, null, null);
            cursor.moveToFirst();
            int basicsColIndex = cursor.getColumnIndex("exercises_basics");
            int basics  = cursor.getInt(basicsColIndex);
            // Only 1, 2 and 3 set an image; any other value leaves the previous image on a
            // recycled view.
            if(basics == 1){iv.setImageResource(R.drawable.stars_1);}
            else if(basics == 2){iv.setImageResource(R.drawable.stars_2);}
            else if(basics == 3){iv.setImageResource(R.drawable.stars_3);}
            cursor.close();
            dbExercise.close();

        }


        void removeElement(int position){
            // Deletion is keyed by the complex id and the name shown in this row, so it depends on
            // bind having set the text for the current item.
            db.removeExercise(parentId, String.valueOf(textView.getText()));

            listExercise = db.fillListFromExercises(parentId);
            // count is updated before the notification so that getItemCount already reflects the
            // removal when RecyclerView queries it.
            count = listExercise.size();
            // getAdapterPosition gives the holder's current place in the list, which can differ
            // from the bind-time position once earlier rows have been removed.
            notifyItemRemoved(getAdapterPosition());

        }
    }
}
