/*
 * Lists the saved trainings, each showing a date and a name, from two lists loaded once from
 * DBGoTraining when the adapter is built. Rows bind by position into those two parallel lists.
 * Tapping a row forwards the view and its adapter position to an optional ItemClickListener. The
 * row button opens a popup menu. Its delete entry removes the row from both lists and from three
 * database tables, then refreshes. Its edit entry starts TrainingActivity with position + 1. The
 * item count is cached and is refreshed only by a delete.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;

import java.util.List;

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.TrainingViewHolder> {

    private Context context;
    /**
     * Parallel lists: index i in both describes the same training, and bind reads both with one
     * position, so they must keep the same length and order.
     */
    private List<String> listDate, listTraining;
    /**
     * Taken from listTraining's size at construction and updated only in deleteTraining, so no
     * other change to the lists reaches getItemCount.
     */
    private int count;
    /**
     * Stays null until setListener is called, and row taps are ignored until then.
     */
    private ItemClickListener itemClickListener;

    private DBGoTraining db;

    public TrainingAdapter (Context context) {
        this.context = context;
        db = new DBGoTraining(context);
        // The dates and names come from two separate queries, so the rows only line up if both
        // return trainings in the same order.
        listDate = db.fillListWithTrainingDate();
        listTraining = db.fillListWithTrainingName();
        count = listTraining.size();
    }

    @NonNull
    @Override
    public TrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_list_item, parent, false);
        TrainingViewHolder holder = new TrainingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class TrainingViewHolder extends RecyclerView.ViewHolder {

        TextView trainingDate, trainingName;
        Button btnTrainingItem;

        public TrainingViewHolder(@NonNull View itemView) {

            super(itemView);

            trainingDate = itemView.findViewById(R.id.training_date);
            trainingName = itemView.findViewById(R.id.training_name);
            btnTrainingItem = itemView.findViewById(R.id.btn_item_training);

            btnTrainingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(v);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is the holder's current place in the adapter, which can
                    // differ from the position given to bind after earlier deletions, and is
                    // RecyclerView.NO_POSITION (-1) while an update is pending.
                    if (itemClickListener != null) itemClickListener.onItemClick(v, getAdapterPosition());
                }
            });

        }

        private void showPopupMenu(View view) {
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.inflate(R.menu.popup_menu_main);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.delete_popup_training:
                            deleteTraining();
                            return true;
                        case R.id.edit_popup_training:
                            Intent intent = new Intent(context, TrainingActivity.class);
                            // The edit screen gets a 1-based value, so the third row (position 2)
                            // sends 3 under the key "parentId1".
                            intent.putExtra("parentId1", getAdapterPosition() + 1);
                            context.startActivity(intent);
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
        
        /**
         * Each getAdapterPosition call here returns the same value, because the adapter is not
         * notified until the last line. The row is removed from both lists by index, and position
         * + 1 is passed to all three database removals.
         */
        private void deleteTraining() {
            listDate.remove(getAdapterPosition());
            listTraining.remove(getAdapterPosition());
            db.removeTraining(getAdapterPosition() + 1);
            db.removeParentIdTraining(getAdapterPosition() + 1);
            db.removeParentIdFromTableSet(getAdapterPosition() + 1);
            // Recomputed from the shortened list, so a list of 5 leaves count at 4.
            count = listDate.size();
            // Rebinds every row, so each holder's position again lines up with the shortened
            // lists.
            notifyDataSetChanged();
        }

        public void bind(int position) {
            // Position indexes both lists, so a count larger than either list throws
            // IndexOutOfBoundsException here.
            trainingName.setText(listTraining.get(position));
            trainingDate.setText(listDate.get(position));
        }
    }

    /**
     * Receives the tapped row view and its current adapter position, which can be NO_POSITION.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
