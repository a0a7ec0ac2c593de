/*
 * Detail screen for saved records. On every resume it loads all records from WeightPlayDao and
 * shows the first one in the list. The BMI and body-fat strings go into two text views, and a tip
 * text is chosen by the record's interval type. When the DAO returns an empty list, the host
 * activity is finished, since there is nothing to show.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.WeightPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import java.util.ArrayList;

import unnamed.WeightPlayDao;

public class HealthHistoryDetailsFragment extends BaseFragment implements View.OnClickListener {

    String TAG = this.getClass().getName();

    Activity activity;

    private TextView leftText;
    private TextView rightText;
    private TextView tipText;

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
        // Reloading on each resume keeps the view in step with records added or removed elsewhere.
        showRecords(WeightPlayDao.getInstance(activity).queryAll());
    }

    private void bindViews(View root) {

        View backButton = root.findViewById(R.id.health_date_back);
        backButton.setOnClickListener(this);

        leftText = root.findViewById(R.id.health_detials_left_t);
        rightText = root.findViewById(R.id.health_detials_rigth_t);
        tipText = root.findViewById(R.id.health_bot_tip);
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
        View view = inflater.inflate(R.layout.health_history_details_fragment, container, false);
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
        immersionBar.navigationBarDarkIcon(true, 0.2f);
        immersionBar.init();
    }

    /**
     * The texts are shown exactly as saveRecord formatted them, for example "22.4" and "17%".
     */
    public void showRecord(WeightPlayBean playBean) {
        leftText.setText(playBean.getBmiStr());
        rightText.setText(playBean.getBodyFatRatio());

        // The codes "1" to "4" match the BMI bands written by HealthDateAddFragment; any other
        // value leaves the tip text unchanged.
        if (playBean.getIntervalType().equals("1")) {
            tipText.setText("您的数据分析结果为偏瘦，需要多补充营养，增加体重，能更好的拥有健康生活喔!");
        }
        if (playBean.getIntervalType().equals("2")) {
            tipText.setText("您的数据分析结果为正常，标准体重、优美身段、健康生活、保持标准体重，降低慢病风险。");
        }
        if (playBean.getIntervalType().equals("3")) {
            tipText.setText("您的数据分析结果已经超出了正常数值，需要降低体重喔，维持标准指数范围，降低慢病风险，健康生活。");
        }
        if (playBean.getIntervalType().equals("4")) {
            tipText.setText("您的数据分析结果为肥胖，已经严重超出了正常数值范围，要减少体重,降低三高风险，健康生活喔。");
        }
    }

    public void showRecords(ArrayList<WeightPlayBean> records) {
        // A null list leaves the current display as it is, unlike an empty list, which closes the
        // screen.
        if (null == records) return;
        this.records = records;
        try {
            if (null != records && records.size() > 0) {
                // 展示数据
                showRecord(this.records.get(0));
            } else {
                // 没有数据
                activity.finish();
            }
        } catch (Exception e) {
            // Failures, including those thrown by showRecord, are only printed, so texts already
            // set stay on screen.
            e.printStackTrace();
        }
    }
}
