/*
 * Builds an AlertDialog from a layout, shows it, and then looks up views inside it by id.
 * initDialog or initTopDialog must run first, because they set rootView, which getView searches;
 * found views are cached by id in mViews.
 */
package com.example.commonlib.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.commonlib.R;

public class DialogUtils {
   
	private final SparseArray<View> mViews;  
	private final Context mContext;
    public ViewGroup rootView;
   
	public DialogUtils(Context context)  
    {  
        this.mContext = context;  
        mViews = new SparseArray<View>();  
    }  

    /**
     * 设置文本
     * @param viewId
     * @param text
     */
    public void setText(int viewId, String text) {
    	// Without a built dialog there is nothing to search, so the call does nothing.
    	if (rootView == null) {
    		return;
    	}
    	TextView v = getView(viewId);
    	v.setText(text);
    }
    
    public void setImageResource(int viewId, int res) {
    	if (rootView == null) {
    		return;
    	}
    	ImageView v = getView(viewId);
    	v.setImageResource(res);
    }

    /**  
     * 通过viewId获取控件  
     *   
     * @param viewId  
     * @return  
     */  
    public <T extends View> T getView(int viewId)
    {  
        // A cache miss searches rootView. A null result is stored too, but get returns null again,
        // so that id is searched on every call.
        View view = mViews.get(viewId);  
        if (view == null)  
        {  
            view = rootView.findViewById(viewId);  
            mViews.put(viewId, view);  
        }  
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;  
    }

    /**
     * 显示居中的Dialog
     * @param layoutResID
     * @return
     */
    public AlertDialog initDialog(int layoutResID) {
    	AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.my_dialog)
    	.setView(layoutResID)
    	.setCancelable(false)
    	.create();
    	
    	rootView = (ViewGroup)dialog.getWindow().getDecorView();
    	dialog.show();
    	// Gravity and size are set after show; the width comes from the size350 dimension and the
    	// height wraps the content.
    	dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout((int) mContext.getResources().getDimension(R.dimen.size350), LinearLayout.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
    
    public AlertDialog initTopDialog(int layoutResID) {
    	AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.my_dialog)
    	.setView(layoutResID)
    	.setCancelable(false)
    	.create();
    	
    	rootView = (ViewGroup)dialog.getWindow().getDecorView();
    	dialog.show();
    	// This matches initDialog except that the dialog sits at the top and both sides wrap the
    	// content.
    	dialog.getWindow().setGravity(Gravity.TOP);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		return dialog;
	}
}
