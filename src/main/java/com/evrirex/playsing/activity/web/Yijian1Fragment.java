/*
 * Collects a feedback report for one music item. The user types a description, picks a category
 * from a four-column grid, and presses confirm to post content, musicId and type through
 * insertSingMusicFeedback. The chosen category arrives as a selectYijian BusEvent and is kept in
 * type, which starts at 1. On a successful reply OnSuccess shows a toast and finishes the host
 * activity; OnFailed clears isConfig so the handler path may submit again.
 */
package com.evrirex.playsing.activity.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commonlib.utils.ToastUtil;
import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.adapter.YijianAdapter;
import com.evrirex.playsing.base.BaseFragment;
import com.evrirex.playsing.eventbus.BusEvent;
import com.evrirex.playsing.utils.ToastUtils;
import com.evrirex.playsing.view.ForbidEmojiEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ysgq.yuehyf.com.communication.bean.GsonSimpleBean;
import ysgq.yuehyf.com.communication.bean.style;
import ysgq.yuehyf.com.communication.utils.RetrofitUtils;

public class Yijian1Fragment extends BaseFragment {

    /**
     * Any message triggers at most one submission, because isConfig is set before configMsg runs
     * and only OnFailed clears it. The confirm button calls configMsg directly and does not use
     * this flag.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (!isConfig) {
                isConfig = true;
                configMsg();
            }

        }
    };
    private boolean isConfig;
    View rootView;
    private String musicId;

    ForbidEmojiEditText etName;

    TextView tvRight;
    TextView tvCount;

    RecyclerView recycler;
    List<style> styleList;

    /**
     * Category value sent as type; it stays 1 until a selection event matching this page's list
     * replaces it.
     */
    int type = 1;


    /**
     * musicId travels in the arguments bundle so initView can read it back, including after the
     * system recreates the fragment.
     */
    public static Yijian1Fragment newInstance(String musicId) {
        Bundle arguments = new Bundle();
        Yijian1Fragment yijian1Fragment = new Yijian1Fragment();
        arguments.putString("musicId", musicId);
        yijian1Fragment.setArguments(arguments);
        return yijian1Fragment;
    }

    class PicBean {
        public String filePath;
        public int type;

        public PicBean(String filePath, int type) {
            this.filePath = filePath;
            this.type = type;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yijian1, container, false);
        initView();

        return rootView;
    }


    private void initView() {
        // Relies on the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        musicId = getArguments().getString("musicId");
        etName = rootView.findViewById(R.id.et_name);
        tvRight = rootView.findViewById(R.id.tv_confirm);
        tvCount = rootView.findViewById(R.id.tv_count);
        recycler = rootView.findViewById(R.id.recycler);



        // The length filter stops input at 100 characters, the upper bound given in the hint.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        etName.setHint("请在这里描述具体的错误位置,错误内容5-100字");
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Trims anything past 200 characters and puts the cursor at the end. setText
                // re-enters this watcher, but the text is then exactly 200 long, so this branch
                // does not run again.
                if (s.length() > 200) {
                    ToastUtils.showToast(getContext(), "最多只能上传200个文字");

                    s.delete(200, s.length());
                    etName.setText(s);
                    etName.setSelection(200);
                }


                // Shows the current length against 200; for example, 37 typed characters read
                // 37/200.
                tvCount.setText(etName.getText().length() + "/200");
            }
        });

        //确定
        tvRight.setOnClickListener(v -> {
            // Only zero-length text is refused; a string of spaces passes and is submitted as it
            // is.
            if (TextUtils.isEmpty(etName.getText().toString())) {
                ToastUtils.showToast(getContext(), "请完善点评");
                return;
            }

            configMsg();
        });

        // These entries are both the grid's data and the list onEvent checks, so a selection event
        // counts here only if its data is in this list. They are built with values 1 to 4.
        styleList = new ArrayList<>();
        styleList.add(new style(1, "和弦标注错误/缺漏"));
        styleList.add(new style(2, "歌词错误"));
        styleList.add(new style(3, "领唱错误"));
        styleList.add(new style(4, "其他"));

        YijianAdapter yijianAdapter = new YijianAdapter(getContext(), styleList);

        // Four columns put all four categories on one row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycler.setAdapter(yijianAdapter);

    }

    /**
     * Builds the JSON body from the current text, musicId and type and sends it asynchronously.
     * This fragment is handed to getCallbackInstance, and its OnSuccess and OnFailed overrides
     * receive the outcome.
     */
    private void configMsg() {

        String content = etName.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("musicId", musicId);
        map.put("type", type);

        RetrofitUtils.getInstance().insertSingMusicFeedback(RetrofitUtils.getJsonRequestBody(map))
                .enqueue(mcallpolicy.getCallbackInstance(this));


    }


    @Override
    public void OnSuccess(HttpUrl httpUrl, Object o) {
        if (o instanceof GsonSimpleBean) {
            // Any other response, or a reply without success, leaves the page open with the text
            // kept for another try.
            if (((GsonSimpleBean) o).isSuccess()) {
                ToastUtil.showToast("提交成功");
                getActivity().finish();
            }
        }
    }


    @Override
    public void OnFailed(int result, String errinfo) {
        super.OnFailed(result, errinfo);
        // Clearing the flag lets the next handler message submit again.
        isConfig = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {

        // Both pages are registered, so each takes only a type from its own list.
        if (event.getMsg().equals("selectYijian") && styleList.contains(event.getData())) {
            style bean = (style) event.getData();
            // type now holds the chosen entry's value, which the next configMsg sends.
            type = bean.getValue();
        }

    }


}
