/*
 * Shows rhythmic patterns by name as tappable tags and keeps one selected index, drawn with the
 * focus background. The three-argument constructor preselects the pattern whose id matches. A tap
 * stores the new position, posts the pattern id under "selectRhythmicPattern" and a scroll-stop
 * message on the default EventBus, then redraws all rows.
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

import ysgq.yuehyf.com.communication.bean.rhythmicPattern;

public class TagAdapter2 extends RecyclerView.Adapter<TagAdapter2.ViewHolder> {
    private Context context;
    private List<rhythmicPattern> tags;

    int currentSelectPos=0;

    public TagAdapter2(Context context, List<rhythmicPattern> tags) {
        this.context = context;
        this.tags = tags;
    }
    /**
     * Selects the last index whose id equals rhythmicPatternId, since the loop keeps going after a
     * match. It stays 0 when nothing matches or the list is empty, and a null argument matches
     * nothing.
     */
    public TagAdapter2(Context context, List<rhythmicPattern> tags,String rhythmicPatternId) {
        this.context = context;
        this.tags = tags;
        for (int i=0;i<tags.size();i++){
            if (tags.get(i).getId().equals(rhythmicPatternId)){
                currentSelectPos = i;
            }
        }
        Log.d("jumper", "TagAdapter2: "+currentSelectPos);

    }


    @NonNull
    @Override
    public TagAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false);
        return new TagAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagAdapter2.ViewHolder holder, int position) {
        holder.tagTextView.setText(tags.get(position).getName());
        // Both branches set a background because recycled holders would otherwise keep the
        // highlight of an earlier item.
        if (currentSelectPos==position)   {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_focus);
        }else {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_nomal);
        }

        // The listener is set again on each bind and keeps that bind's position, so the posted id
        // belongs to the tapped row.
        holder.itemView.setOnClickListener(v -> {
            currentSelectPos=position;

            BusEvent busEvent=new BusEvent();
            busEvent.setMsg("selectRhythmicPattern");
            busEvent.setData(tags.get(position).getId());
            EventBus.getDefault().post(busEvent);
            BusEvent busEvent1=new BusEvent();
            busEvent1.setMsg("isScrollStop");
            EventBus.getDefault().post(busEvent1);

            // A full redraw moves the focus background from the old tag to the new one.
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
