/*
 * Binds each MyDevice to a recycler row through CommonRecyclerAdapter, which calls convert for
 * each item shown. Type-1 devices get a fallback name and a signal icon, while other types show
 * only their name. Every row then shows a spinner while connecting, and its status text and name
 * colors follow whether the device is connected.
 */
package com.evrirex.playsing.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.base.ui.CommonRecyclerAdapter;
import com.evrirex.playsing.base.ui.ViewHolder;
import com.melveren.connect.MyDevice;

import java.util.List;

public class BlueListAdapter extends CommonRecyclerAdapter<MyDevice> {

    private final Context mContext;
    private boolean isDialog;

    public BlueListAdapter(Context context, List<MyDevice> mData, int layoutId) {
        super(context, mData, layoutId);
        mContext = context;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    /**
     * Calls notifyDataSetChanged after the base setter, so a new device list shows up without the
     * caller refreshing the view.
     */
    @Override
    public void setmData(List<MyDevice> mData) {
        super.setmData(mData);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, MyDevice item) {
        if (item.getType() == 1) {
            // The literal text "null" counts as an empty name, so the row falls back to the IP
            // address.
            if (TextUtils.isEmpty(item.getName()) || "null".equals(item.getName())) {
                holder.setText(R.id.name, item.getIp());
            } else {
                holder.setText(R.id.name, item.getName());
            }

            ImageView imageView = holder.getView(R.id.power);
            imageView.setVisibility(View.VISIBLE);

            // Picks one of six icons from RSSI in 6 dBm bands, strongest first. For example, -70
            // fails > -65 but passes > -71, so it gets R.drawable.si, and -89 or lower falls
            // through to wuxinhao.
            if (item.getRssi() > -65) {
                imageView.setImageResource(R.drawable.wu);
            } else if (item.getRssi() > -71) {
                imageView.setImageResource(R.drawable.si);
            } else if (item.getRssi() > -77) {
                imageView.setImageResource(R.drawable.san);
            } else if (item.getRssi() > -83) {
                imageView.setImageResource(R.drawable.er);
            } else if (item.getRssi() > -89) {
                imageView.setImageResource(R.drawable.yi);
            } else {
                imageView.setImageResource(R.drawable.wuxinhao);
            }
        } else {
            holder.setText(R.id.name, item.getName());
        }
        // Visibility is set in both branches because recycled holders keep the state of the item
        // they showed before.
        ProgressBar progressBar = holder.getView(R.id.connecting);
        if (item.connecting) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        TextView tv = holder.getView(R.id.lianjie);
        TextView nameHolder = holder.getView(R.id.name);

        // A connected device gets the brand color on both the status text and the name; otherwise
        // the status is gray and the name white.
        if (item.isConnect()) {
            tv.setText("已连接");
            tv.setTextColor(MyApplication.getContext().getResources().getColor(R.color.brand));
            nameHolder.setTextColor(MyApplication.getContext().getResources().getColor(R.color.brand));

        } else {
            if (!item.connecting) {
                progressBar.setVisibility(View.GONE);
            }
            tv.setText("未连接");
            tv.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_99));
            nameHolder.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        }
    }
}
