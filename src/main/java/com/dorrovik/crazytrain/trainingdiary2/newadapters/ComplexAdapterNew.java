/*
 * RecyclerView adapter that lists training complexes read from DatabaseHelperComplexesNew. Tapping
 * a row records a new training in DBGoTraining with the complex name and the current time, then
 * opens TrainingActivity. The row's button opens a popup that either edits the complex in
 * EditComplexesActivity or deletes it. The row count comes from the database at construction and
 * is reset from the list that a delete returns. Both activities receive a 1-based parentId derived
 * from the row position.
 */
package com.dorrovik.crazytrain.trainingdiary2.newadapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.EditComplexesActivity;
import com.dorrovik.crazytrain.trainingdiary2.R;
import com.dorrovik.crazytrain.trainingdiary2.TrainingActivity;
import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ComplexAdapterNew extends RecyclerView.Adapter<ComplexAdapterNew.ComplexNewViewHolder> {
    private Context context;
    private DatabaseHelperComplexesNew db;
    private DBGoTraining dbTraining;
    private Cursor cursor;
    private List<String> listComplexes;
    /**
     * Row count, taken from getCountComplex at construction and changed only in removeItem.
     */
    private int count;

    public ComplexAdapterNew(Context context, Cursor cursor, List<String> listComplexes) {
        this.context = context;
        this.cursor = cursor;
        this.listComplexes = listComplexes;
        db = new DatabaseHelperComplexesNew(context);
        dbTraining = new DBGoTraining(context);
        count = db.getCountComplex();
    }

    @NonNull
    @Override
    public ComplexNewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.complexes_list_item,
                viewGroup, false);
        return new ComplexNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ComplexNewViewHolder complexNewViewHolder, final int itemList) {
        // The popup captures the bind-time position itemList, while the row click reads
        // getAdapterPosition when clicked. After a delete, notifyDataSetChanged rebinds the rows
        // and so refreshes the captured positions.
        complexNewViewHolder.bind(itemList);
        complexNewViewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complexNewViewHolder.showPopupMenu(v, itemList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ComplexNewViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        Button button;

        public ComplexNewViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item_complexes);
            button = itemView.findViewById(R.id.btn_item_complexes);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TrainingActivity.class);
                    // Row positions are 0-based and parentId is 1-based, so the first row
                    // (position 0) sends parentId 1.
                    intent.putExtra("parentId", getAdapterPosition() + 1);
                    int countTraining = dbTraining.getCountTraining();
                    // Passes the current training count, the complex name at this row and the time
                    // text from getDate to addTraining before the activity starts.
                    dbTraining.addTraining(countTraining, listComplexes.get(getAdapterPosition()), getDate());
                    context.startActivity(intent);
                }
            });
        }

        private void showPopupMenu(View view, final int listItem) {
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.inflate(R.menu.popup_menu_main);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.edit_popup_training:
                            Intent intent = new Intent(context, EditComplexesActivity.class);
                            // Same position-to-parentId mapping as the row click: position 2 sends
                            // 3.
                            intent.putExtra("parentId", listItem + 1);
                            context.startActivity(intent);
                            return true;
                        case R.id.delete_popup_training:
                            removeItem(listItem);
                            return true;
                    }
                    return false;
                }
            });
        }

        private void bind(int itemPosition) {
            // Every bind re-reads all complex names from the database, so the text shown follows
            // the database order rather than the list passed to the constructor.
            listComplexes = db.fillListFromComplexes();
            String item = listComplexes.get(itemPosition);
            textView.setText(item);
        }

        private void removeItem(int position) {
            // removeComplex gets the 0-based row position and returns the remaining names. count
            // follows that list's size, and notifyDataSetChanged rebinds every row.
            listComplexes = db.removeComplex(position);
            count = listComplexes.size();
            notifyDataSetChanged();
        }

        private String getDate() {
            // Day, month and four-digit year joined by dots, then 24-hour time, using the default
            // locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            return simpleDateFormat.format(Calendar.getInstance().getTime());
        }

    }
}
