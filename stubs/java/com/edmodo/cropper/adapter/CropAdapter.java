// Replacement for two cropper classes the served cropper AAR lacks: only what this app calls.
package com.edmodo.cropper.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.model.CropModel;

/** Horizontal list of crop ratios; a tap marks the item in the check colour and tells the listener. */
public class CropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onItemClick(CropModel model);
    }

    private final CropModel[] items = {new CropModel("自由", 0, 0), new CropModel("1:1", 1, 1),
            new CropModel("3:4", 3, 4), new CropModel("4:3", 4, 3), new CropModel("9:16", 9, 16),
            new CropModel("16:9", 16, 9)};
    private int checked;
    private int checkColor = Color.BLUE;
    private Listener listener;

    public CropAdapter setCheckColor(int color) {
        checkColor = color;
        notifyDataSetChanged();
        return this;
    }

    public CropAdapter setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setTextSize(14);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tv) {
        };
        tv.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            notifyItemChanged(checked);
            checked = pos;
            notifyItemChanged(checked);
            if (listener != null) {
                listener.onItemClick(items[pos]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(items[position].getTitle());
        tv.setTextColor(position == checked ? checkColor : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
