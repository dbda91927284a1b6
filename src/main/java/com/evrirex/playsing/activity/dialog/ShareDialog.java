/*
 * Shows a bottom sheet of actions for one music item, built from a music id and a like flag passed
 * as arguments. The like action swaps the icon, posts a "changeLike" event on the EventBus with
 * the flipped flag and then closes. Another action opens YijianActivity with the id, and the
 * remaining two only close. On start the sheet hides the system bars and opens fully expanded.
 */
package com.evrirex.playsing.activity.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonlib.ViewKt;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.web.YijianActivity;
import com.evrirex.playsing.eventbus.BusEvent;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends BottomSheetDialogFragment {

    /**
     * The arguments are read back in onCreateView and the tv3 listener, so instances should come
     * from here. An isLike of 1 means liked, and any other value is treated as not liked.
     */
    public static ShareDialog newInstance(String musicId,int isLike) {
        Bundle args = new Bundle();
        args.putString("musicId",musicId);
        args.putInt("isLike",isLike);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created.
        setStyle(STYLE_NORMAL,R.style.FullScreenBottomSheet);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    int isLike;
    TextView tv1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.dialog_share, container, false);
        tv1 = inflate.findViewById(R.id.tv1);
        TextView tv2 = inflate.findViewById(R.id.tv2);
        TextView tv3 = inflate.findViewById(R.id.tv3);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);

        // A missing flag defaults to 0, so the sheet opens with the unliked icon.
        isLike = getArguments().getInt("isLike",0);
        Drawable like = ViewKt.getDrawable(R.drawable.like);
        Drawable like4 = ViewKt.getDrawable(R.drawable.like_4);
        tv1.setCompoundDrawables(isLike==1?like4:like,null,null,null);


        // Toggle the like icon and report the new state
        tv1.setOnClickListener(v -> {
            // The field is not updated because the sheet closes right away. For example, isLike 1
            // shows the plain like icon and posts 0.
            tv1.setCompoundDrawables(isLike!=1?like4:like,null,null,null);
            BusEvent busEvent = new BusEvent("changeLike", (isLike==1) ? 0 : 1);
            EventBus.getDefault().post(busEvent);
            // This variant closes without throwing even if the host has already saved its state.
            dismissAllowingStateLoss();
        });
        tv2.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        tv3.setOnClickListener(v -> {
            String musicId = getArguments().getString("musicId");
            Intent intent = new Intent(getActivity(),YijianActivity.class);
            intent.putExtra("musicId",musicId);
            startActivity(intent);
            dismissAllowingStateLoss();
        });
        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        // The Material container view exists only once the dialog is showing, which is why this
        // runs in onStart after super.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
