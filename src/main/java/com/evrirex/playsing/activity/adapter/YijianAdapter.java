/*
 * Shows style entries by description as tags inflated from tag_item1, keeping one selected index
 * that starts at 0. A tap stores the position, posts the whole style object under "selectYijian"
 * on the default EventBus, and redraws all rows to move the focus background. Unlike TagAdapter,
 * it offers no way to set the selection from outside and sends no scroll-stop message.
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

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ysgq.yuehyf.com.communication.bean.style;

public class YijianAdapter extends RecyclerView.Adapter<YijianAdapter.ViewHolder> {
    private Context context;
    private List<style> tags;

    int currentSelectPos=0;

    public YijianAdapter(Context context, List<style> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public YijianAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item1, parent, false);
        return new YijianAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YijianAdapter.ViewHolder holder, int position) {
        holder.tagTextView.setText(tags.get(position).getDesc());
        // Both branches set the background, since a recycled holder keeps the one from its
        // previous row.
        if (currentSelectPos==position)   {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_focus);
        }else {
            holder.tagTextView.setBackgroundResource(R.drawable.bg_style_nomal);
        }

        holder.itemView.setOnClickListener(v -> {
            currentSelectPos=position;

            BusEvent busEvent=new BusEvent();
            busEvent.setMsg("selectYijian");
            // Subscribers get the style object itself, not only its value or description, so they
            // can read any of its fields.
            busEvent.setData(tags.get(position));
            EventBus.getDefault().post(busEvent);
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
