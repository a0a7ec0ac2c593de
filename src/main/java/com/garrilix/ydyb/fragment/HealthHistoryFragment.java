/*
 * Lists every saved record in a WeightPlayRecycerView, reloading from WeightPlayDao on each
 * resume. When the list is empty it hides the list and shows an image and text placeholder
 * instead. The back view finishes the host activity.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.WeightPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.WeightPlayRecycerView;

import java.util.ArrayList;

import unnamed.WeightPlayDao;

public class HealthHistoryFragment extends BaseFragment implements View.OnClickListener {

    String TAG = this.getClass().getName();

    Activity activity;
    private WeightPlayRecycerView recyclerView;

    private TextView emptyText;
    private ImageView emptyImage;


    private ArrayList<WeightPlayBean> records;

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume picks up records saved on other screens without a manual
        // refresh.
        showRecords(WeightPlayDao.getInstance(activity).queryAll());

    }

    private void bindViews(View root) {
        recyclerView = root.findViewById(R.id.health_history_bot_recycler);

        root.findViewById(R.id.health_date_back).setOnClickListener(this);
        emptyImage = root.findViewById(R.id.health_history_bot_noimg);
        emptyText = root.findViewById(R.id.health_history_bot_notext);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.health_date_back) {

            getActivity().finish();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.health_history_fragment, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onLazyAfterView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.reset();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true,0.2f);
        immersionBar.init();
    }

    public void showRecords(ArrayList<WeightPlayBean> records) {
        // Null leaves the previous list and visibility untouched; only a real list, even an empty
        // one, updates the views.
        if (null == records) return;
        this.records = records;
        try {
            // The list and the two placeholder views are toggled as a pair, so only one of them is
            // ever visible.
            if (null != records && records.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
            // Passed even when empty, so the list drops any rows it held before.
            recyclerView.setRecords(records);
        } catch (Exception e) {
            // An exception here is printed and swallowed, and the screen keeps whatever state it
            // reached.
            e.printStackTrace();
        }
    }
}
