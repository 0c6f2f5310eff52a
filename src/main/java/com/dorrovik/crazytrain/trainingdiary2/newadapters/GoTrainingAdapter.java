/*
 * RecyclerView adapter for the sets of one exercise within one training. Each row shows a number
 * image, a weight and a repeat count, and its button opens a popup to copy, delete or edit that
 * set. Three parallel lists share index i for set i+1: listWeight, listRepeat and listV. listV is
 * kept as a running total, where each entry exceeds the previous one by that set's weight times
 * repeats. Each change goes to DBGoTraining, is mirrored in the lists, and the adjusted listV is
 * written back with refillV.
 */
package com.dorrovik.crazytrain.trainingdiary2.newadapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.R;
import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;

import java.util.List;

public class GoTrainingAdapter extends RecyclerView.Adapter<GoTrainingAdapter.GoTrainingViewHolder> {
    private Context context;
    private DBGoTraining db;
    private List<Integer> listRepeat;
    private List<Float> listWeight;
    private List<Float> listV;
    /**
     * Together with parentIdExercise, this keys every DBGoTraining call. parentIdExercise stays
     * zero until setParentIdExercise is called.
     */
    private int parentIdTraining;
    private int parentIdExercise;
    /**
     * Row count, reset from the list size after copy, delete and addItem. An edit leaves it
     * unchanged.
     */
    private int count;
    /**
     * Background image shown only when there are no sets. setVisibilityImageView toggles it after
     * copy and delete.
     */
    private ImageView ivBackGround;
    private static final String EMPTY_STRING = "";

    /**
     * Number drawables for rows 1 to 19, indexed by the 0-based row position.
     */
    int[] idDigital = new int[]{R.drawable.dig1, R.drawable.dig2, R.drawable.dig3, R.drawable.dig4,
            R.drawable.dig5, R.drawable.dig6, R.drawable.dig7, R.drawable.dig8, R.drawable.dig9,
            R.drawable.dig10, R.drawable.dig11, R.drawable.dig12, R.drawable.dig13, R.drawable.dig14,
            R.drawable.dig15, R.drawable.dig16, R.drawable.dig17, R.drawable.dig18, R.drawable.dig19};

    public GoTrainingAdapter(Context context, List<Float> weightList, List<Integer> repeatList, int parentIdTraining,
                             List<Float> listV, ImageView ivBackGround) {
        this.context = context;
        this.listWeight = weightList;
        this.listRepeat = repeatList;
        this.listV = listV;
        this.parentIdTraining = parentIdTraining;
        db = new DBGoTraining(context);
        count = weightList.size();
        this.ivBackGround = ivBackGround;
    }

    @NonNull
    @Override
    public GoTrainingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.go_training_item,
                viewGroup, false);
        return new GoTrainingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoTrainingViewHolder goTrainingViewHolder, int i) {
        goTrainingViewHolder.bind(i);
        goTrainingViewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTrainingViewHolder.showPopupMenu(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class GoTrainingViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeight;
        TextView tvRepeat;
        Button btn;
        ImageView iv;

        public GoTrainingViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeight = itemView.findViewById(R.id.tv_go_weight);
            tvRepeat = itemView.findViewById(R.id.tv_go_repeat);
            btn = itemView.findViewById(R.id.btn_go_training);
            iv = itemView.findViewById(R.id.iv_item_go_training);

        }

        public void bind(int itemposition) {

            // Positions 0 to 18 map directly. Positions 21 to 37 use the image 19 places earlier,
            // so position 21 shows idDigital[2].
            if (itemposition < idDigital.length) {
                iv.setImageResource(idDigital[itemposition]);
            } else if (itemposition > 20 && itemposition < 38) {
                iv.setImageResource(idDigital[itemposition - 19]);
            }
            float weight = listWeight.get(getAdapterPosition());
            // Whole weights print without decimals: 80.0 shows as 80, while 82.5 stays 82.5.
            String textWeight = (weight % 1) != 0 ?
                    String.format("%s", weight) :
                    String.format("%.0f", weight);
            tvWeight.setText(textWeight);
            tvRepeat.setText(String.valueOf(listRepeat.get(getAdapterPosition())));

        }

        private void showPopupMenu(View view) {
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.inflate(R.menu.popup_rv_set);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.popup_exercise_copy:
                            // The position is read at click time, so it matches the row's current
                            // place even after earlier deletions.
                            int setToCopy = getAdapterPosition();
                            copySet(setToCopy);
                            return true;
                        case R.id.popup_exercise_delete:
                            int setToDelete = getAdapterPosition();
                            deleteSet(setToDelete);
                            return true;

                        case R.id.popup_exercise_edit:
                            // Set ids are 1-based, so row 0 is set 1. The current weight and
                            // repeats are passed as text to prefill the dialog.
                            int setId = getAdapterPosition() + 1;
                            editSet(String.valueOf(listWeight.get(getAdapterPosition())),
                                    String.valueOf(listRepeat.get(getAdapterPosition())),
                                    setId);
                            return true;
                    }
                    return false;
                }
            });
        }
    }

    private void deleteSet(int adapterPosition) {
        // The database row is removed by its 1-based set number before the lists change.
        db.deleteSet(parentIdTraining, parentIdExercise, adapterPosition + 1);
        // subV is the volume this set contributed, and every later running total drops by it. For
        // example, with sets 80x5, 100x6 and 50x10, listV is [400, 1000, 1500]. Deleting row 1
        // removes 600 and leaves [400, 900].
        float subV = listWeight.remove(adapterPosition) * listRepeat.remove(adapterPosition);
        listV.remove(adapterPosition);
        for (int i = adapterPosition; i < (listV.size()); i++) {
            listV.set(i, listV.get(i) - subV);
        }
        // The whole adjusted running-total list is written back.
        db.refillV(listV, parentIdTraining, parentIdExercise);
        count = listWeight.size();
        notifyDataSetChanged();
        setVisibilityImageView();
    }

    private void copySet(int adapterPosition) {
        float weightToCopy = listWeight.get(adapterPosition);
        int repeatToCopy = listRepeat.get(adapterPosition);
        // Requires at least one entry in listV. The copy becomes the new last set, so its total is
        // the last total plus its own volume. For example, a last total of 1500 and a copied 100x6
        // give 2100.
        float lastV = listV.get(listV.size() - 1);
        float vToCopy = lastV + (listRepeat.get(adapterPosition) * listWeight.get(adapterPosition));
        // The new set number is the current set count plus one.
        db.addSets(parentIdTraining, parentIdExercise, weightToCopy, repeatToCopy, (listWeight.size() + 1),
                vToCopy);
        // listV is reloaded from the database, while the weight and repeat lists are appended
        // locally.
        listV = db.fillListV(parentIdTraining, parentIdExercise);
        listWeight.add(weightToCopy);
        listRepeat.add(repeatToCopy);
        count = listWeight.size();
        notifyDataSetChanged();
        setVisibilityImageView();
    }

    private void editSet(String weight, String repeat, final int setId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(R.string.edit_set);
        View alertView = View.inflate(context, R.layout.alert_edit_text, null);
        final EditText edWeight = alertView.findViewById(R.id.et_alert);
        final EditText edRepeat = alertView.findViewById(R.id.et_alert_repeat);
        edWeight.setText(weight);
        edRepeat.setText(repeat);
        final TextInputLayout tilWeight = alertView.findViewById(R.id.ed_text_input_layout_weight);
        final TextInputLayout tilRepeat = alertView.findViewById(R.id.ed_text_input_layout_repeat);
        edWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError(tilWeight);
            }
        });
        edRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError(tilRepeat);
            }
        });
        // The positive button gets a null listener here and its real listener after show(). This
        // way the dialog stays open when validation fails instead of closing through the built-in
        // handler. getButton only returns the button once the dialog is shown.
        alertDialog.setView(alertView)
                .setPositiveButton(R.string.ok_res, null)
                .setNegativeButton(R.string.cancel_res, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both fields are empty, both are flagged at once. A lone "." is no weight.
                if (edWeight.getText().length() == 0 || String.valueOf(edWeight.getText()).equals(".")) {
                    showError(tilWeight);
                    if (edRepeat.getText().length() == 0) showError(tilRepeat);
                } else if (edRepeat.getText().length() == 0) {
                    showError(tilRepeat);

                } else {
                    // The old weight and repeats are read before editSet overwrites them, because
                    // the volume change needs both old and new values.
                    double[] toDeleteValues = db.getWeightAndRepeat(parentIdTraining, parentIdExercise, setId);
                    db.editSet(parentIdTraining, parentIdExercise, setId,
                            Float.parseFloat(String.valueOf(edWeight.getText())),
                            Integer.parseInt(String.valueOf(edRepeat.getText())));
                    listWeight.set(setId - 1, Float.parseFloat(String.valueOf(edWeight.getText())));
                    listRepeat.set(setId - 1, Integer.parseInt(String.valueOf(edRepeat.getText())));
                    // For example, changing 100x6 to 100x8 gives dV = 800 - 600 = 200. That is
                    // added to this set's running total and to every later one.
                    double newV = listWeight.get(setId - 1) * listRepeat.get(setId - 1);
                    double toDeleteV = toDeleteValues[0] * toDeleteValues[1];
                    float dV = (float) (newV - toDeleteV);

                    for (int i = (setId - 1); i < listV.size(); i++) {
                        listV.set(i, listV.get(i) + dV);
                    }
                    // The set count is unchanged, so a refresh is enough, and the dialog closes
                    // only after a valid save.
                    db.refillV(listV, parentIdTraining, parentIdExercise);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
    }

    private void showError(TextInputLayout textInputLayout) {
        textInputLayout.setError(context.getString(R.string.error));
    }

    private void hideError(TextInputLayout textInputLayout) {
        textInputLayout.setError(EMPTY_STRING);
    }

    /**
     * Returns the adapter's current list object. After copySet this is the list loaded from the
     * database, not the one passed in.
     */
    public List<Float> getListV() {
        return listV;
    }

    /**
     * Must be set before any copy, delete or edit, since all their database calls use it.
     */
    public void setParentIdExercise(int parentIdExercise) {
        this.parentIdExercise = parentIdExercise;
    }

    /**
     * Replaces all three lists by reference and resets count from repeatList. Unlike copy and
     * delete, it leaves ivBackGround as it is.
     */
    public void addItem(List<Float> weightList, List<Integer> repeatList, List<Float> vList) {
        this.listRepeat = repeatList;
        this.listWeight = weightList;
        this.listV = vList;
        count = listRepeat.size();
        notifyDataSetChanged();
    }

    /**
     * Shows the background only when no weights remain.
     */
    private void setVisibilityImageView() {
        if (listWeight.size() > 0) {
            ivBackGround.setVisibility(View.GONE);
        } else {
            ivBackGround.setVisibility(View.VISIBLE);
        }
    }
}
