/*
 * Lists integer values as checkbox rows and checks the row equal to the value given to
 * setChoseBean, which redraws every row.
 */
package com.evrirex.playsing.activity.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.ui.CommonRecyclerAdapter;
import com.evrirex.playsing.base.ui.ViewHolder;

import java.util.List;

public class SpeedAdapter extends CommonRecyclerAdapter<Integer> {

    private Integer choseBean;

    public SpeedAdapter(Context mContext, List<Integer> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    public void setChoseBean(Integer choseBean) {
        this.choseBean = choseBean;
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, Integer item) {
        CheckBox checkBox=holder.getView(R.id.cb_name);
        holder.setText(R.id.cb_name,item+"");

        // choseBean must be set before rows are bound. equals compares by value, so every list
        // entry equal to it is checked.
        checkBox.setChecked(choseBean.equals(item));
    }
}
