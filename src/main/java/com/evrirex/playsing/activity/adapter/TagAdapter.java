/*
 * Shows style entries as tappable tags and tracks one selected index, which is drawn with the
 * focus background. A tap stores its position, then posts the tag's value, a scroll-stop message
 * and its description on the default EventBus, and redraws the list. notifyPos selects by
 * description from outside and posts the value under a different message name. Other parts of the
 * app learn of the selection only through these bus messages, so the adapter holds no callback of
 * its own.
 */
package com.evrirex.playsing.activity.adapter;

import android.content.Context;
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

import ysgq.yuehyf.com.communication.bean.style;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private Context context;
    private List<style> tags;

    /**
     * Starts at 0, so the first tag is highlighted until a tap or notifyPos changes it.
     */
    int currentSelectPos=0;

    public TagAdapter(Context context, List<style> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Selects the last tag whose desc equals styleDesc, or index 0 when none matches, then posts that
     * tag's value as "selectStyle1". An empty list throws on tags.get(0).
     */
    public void notifyPos(String styleDesc) {
        int pos = 0;
        for (int i=0;i<tags.size();i++){
            if (tags.get(i).getDesc().equals(styleDesc)){
                pos=i;
            }
        }
        currentSelectPos=pos;
        BusEvent busEvent=new BusEvent();
        busEvent.setMsg("selectStyle1");
        busEvent.setData(tags.get(pos).getValue());
        EventBus.getDefault().post(busEvent);

        // Redraws every row, so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false);
        return new TagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagAdapter.ViewHolder holder, int position) {
        holder.tagTextView.setText(tags.get(position).getDesc());
        if (currentSelectPos==position)   {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_focus);
        }else {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_nomal);
        }

        // The listener is replaced on each bind and uses the position from that bind.
        holder.itemView.setOnClickListener(v -> {
            currentSelectPos=position;

            // Three events go out in this order: the value under "selectStyle", then
            // "isScrollStop" with no data, then the description under "selectStyleDesc".
            BusEvent busEvent=new BusEvent();
            busEvent.setMsg("selectStyle");
            busEvent.setData(tags.get(position).getValue());
            EventBus.getDefault().post(busEvent);

            BusEvent busEvent1=new BusEvent();
            busEvent1.setMsg("isScrollStop");
            EventBus.getDefault().post(busEvent1);

            BusEvent busEvent2=new BusEvent();
            busEvent2.setMsg("selectStyleDesc");
            busEvent2.setData(tags.get(position).getDesc());
            EventBus.getDefault().post(busEvent2);

            // A full redraw is needed because the previously focused row, which may be anywhere in
            // the list, must get the normal background back.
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
