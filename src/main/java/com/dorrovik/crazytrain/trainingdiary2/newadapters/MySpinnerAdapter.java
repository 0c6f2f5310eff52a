/*
 * Supplies a Spinner with SpinnerClass items, each shown as a label beside an image. Drop-down
 * rows use the spinner_item layout, while the collapsed selection uses spinner_selected_item and
 * is tinted with the text colour given to the constructor.
 */
package com.dorrovik.crazytrain.trainingdiary2.newadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.R;

import java.util.ArrayList;

public class MySpinnerAdapter extends BaseAdapter {

    private ArrayList<SpinnerClass> spinnerClassArrayList;
    private LayoutInflater layoutInflater;
    private int textColor;

    public MySpinnerAdapter(Context context, ArrayList<SpinnerClass> spinnerClassArrayList, int textColor) {
        this.spinnerClassArrayList = spinnerClassArrayList;
        // The inflater is fetched once from the context and reused for every view.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return spinnerClassArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return spinnerClassArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on each call and convertView is ignored, so nothing from a
        // previous item carries over.
        View view = layoutInflater.inflate(R.layout.spinner_item, parent, false);
        SpinnerClass spinnerClass = (SpinnerClass) getItem(position);
        TextView tv = view.findViewById(R.id.spinner_tv);
        tv.setText(spinnerClass.getTrainingText());

        ImageView iv = view.findViewById(R.id.spinner_iv);
        // getCountLogo must return a drawable resource id, since it goes straight to
        // setImageResource.
        iv.setImageResource(spinnerClass.getCountLogo());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = layoutInflater.inflate(R.layout.spinner_selected_item, parent, false);
        SpinnerClass spinnerClass = (SpinnerClass) getItem(position);
        TextView tv = view.findViewById(R.id.spinner_tv_selected); // 'layoutInflater.inflate(R.layout.spinner_selected_item' this is my custom layout in xml
        // Only the selected view applies textColor; drop-down rows keep the colour from their
        // layout.
        tv.setTextColor(textColor);
        tv.setText(spinnerClass.getTrainingText());

        ImageView iv = view.findViewById(R.id.spinner_iv_selected); // 'layoutInflater.inflate(R.layout.spinner_selected_item' this is my custom layout in xml
        iv.setImageResource(spinnerClass.getCountLogo());

        return view;
    }
}
