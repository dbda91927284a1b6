/*
 * Shows drum entries by name as tappable tags and keeps one selected index, drawn with the focus
 * background. The three-argument constructor preselects the drum whose id matches. A tap stores
 * the new position, posts the drum id and a scroll-stop message on the default EventBus, then
 * redraws all rows.
 */
package com.evrirex.playsing.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.eventbus.BusEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ysgq.yuehyf.com.communication.bean.drum;

public class TagAdapter1 extends RecyclerView.Adapter<TagAdapter1.ViewHolder> {
    private Context context;
    private List<drum> tags;

    int currentSelectPos=0;

    public TagAdapter1(Context context, List<drum> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Selects the last index whose id equals drumId, because the loop does not stop at the first
     * match. It leaves 0 when nothing matches or the list is empty. A null drumId matches nothing,
     * since equals with null returns false.
     */
    public TagAdapter1(Context context, List<drum> tags,String drumId) {
        this.context = context;
        this.tags = tags;
        for (int i=0;i<tags.size();i++){
            if (tags.get(i).getId().equals(drumId)){
                this.currentSelectPos = i;
            }
        }
        Log.d("jumper", "TagAdapter1: "+currentSelectPos);
    }


    @NonNull
    @Override
    public TagAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false);
        return new TagAdapter1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagAdapter1.ViewHolder holder, int position) {
        holder.tagTextView.setText(tags.get(position).getName());
        // Both branches set a background because a recycled holder keeps the one from its last
        // item.
        if (currentSelectPos==position)   {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_focus);
        }else {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_nomal);
        }

        holder.itemView.setOnClickListener(v -> {
            currentSelectPos=position;

            // Posts the id rather than the name under "selectDrum", followed by a bare
            // "isScrollStop" event.
            BusEvent busEvent=new BusEvent();
            busEvent.setMsg("selectDrum");
            busEvent.setData(tags.get(position).getId());
            EventBus.getDefault().post(busEvent);

            BusEvent busEvent1=new BusEvent();
            busEvent1.setMsg("isScrollStop");
            EventBus.getDefault().post(busEvent1);

            // Redraws all rows so the earlier focused tag loses its highlight.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagTextView = itemView.findViewById(R.id.tagTextView);
        }
    }
}
