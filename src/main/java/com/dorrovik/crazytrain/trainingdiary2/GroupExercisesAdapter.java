/*
 * Shows a fixed list of ten muscle groups, each row with a caption and a picture, and opens the
 * screen for the group that is tapped. onCreateViewHolder inflates a row and builds a holder, and
 * the holder's constructor also sets its click handler. onBindViewHolder then fills the holder by
 * position through bind. Every holder shares the context, parentId and backStack given to the
 * adapter's constructor: the click handler starts an activity from that context and forwards the
 * two ints unchanged as the "parent_id" and "back_stack" extras.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class GroupExercisesAdapter extends RecyclerView.Adapter<GroupExercisesAdapter.GroupExercisesViewHolder> {

    private Context context;
    /**
     * Neither int is read or changed here; both only travel on as extras, so the opened screen
     * receives exactly what the caller passed in.
     */
    private int parentId;
    private int backStack;

    GroupExercisesAdapter(Context context, int id, int backStack){
        this.context = context;
        parentId = id;
        this.backStack = backStack;
    }

    /**
     * It is an inner, non-static class so that its click handler can reach the adapter's context,
     * parentId and backStack.
     */
    class GroupExercisesViewHolder extends RecyclerView.ViewHolder{

        /**
         * Index i of this array, index i of the drawables below and branch i of the click handler
         * all describe the same group. For example, position 6 shows "Бедра" with body307 and
         * opens HipActivity, so reordering one of the three without the others mismatches caption,
         * picture and target screen.
         */
        String [] groupExerciseName = {
                "Грудь","Плечи","Бицепс","Спина","Предплечия","Трицепс","Бедра","Голень","Ягодицы","Пресс"
        };

        int [] ivGroupExercises = {
                R.drawable.body301,R.drawable.body302,R.drawable.body303,R.drawable.body304,R.drawable.body305,
                R.drawable.body306,R.drawable.body307,R.drawable.body308,R.drawable.body309,R.drawable.body310
        };

        TextView tv;
        ImageView iv;

        public GroupExercisesViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_item_group_exercises);
            iv = itemView.findViewById(R.id.iv_item_group_exercises);
            // каждая позиция открывает экран своей группы мышц
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the item is
                    // being removed or is not yet laid out, and any value outside 0..9 matches no
                    // branch, so such a click does nothing.
                    int pos = getAdapterPosition();
                    if(pos == 0){
                        Intent intent = new Intent(context, PectoralsActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if(pos == 1){
                        Intent intent = new Intent(context, DeltaActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if(pos == 2){
                        Intent intent = new Intent(context, BicepsActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if(pos == 3){
                        Intent intent = new Intent(context, BackActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if(pos == 4){
                        Intent intent = new Intent(context, ForearmsActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if(pos == 5){
                        Intent intent = new Intent(context, TricepsActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if(pos == 6){
                        Intent intent = new Intent(context, HipActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if (pos == 7){
                        Intent intent = new Intent(context, ShinActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if (pos == 8){
                        Intent intent = new Intent(context, ButtockActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }else if (pos == 9){
                        Intent intent = new Intent(context, AbsActivity.class);
                        intent.putExtra("parent_id", parentId);
                        intent.putExtra("back_stack",backStack);
                        context.startActivity(intent);
                    }
                }
            });
        }
        /**
         * Indexes both arrays directly, so position must stay in 0..9; getItemCount keeps it there
         * only as long as it equals the array length.
         */
        void bind(int position){
            tv.setText(String.valueOf(groupExerciseName[position]));
            iv.setImageResource(ivGroupExercises[position]);
        }
    }

    @NonNull
    @Override
    public GroupExercisesAdapter.GroupExercisesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself; parent is passed only
        // so that the row's layout params are resolved against it.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_group_item,parent,false);
        return new GroupExercisesViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupExercisesViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Hard-coded to the ten entries of each array in the holder; a larger number would make
        // bind throw ArrayIndexOutOfBoundsException.
        return 10;      //Количество групп мышц
    }
}
