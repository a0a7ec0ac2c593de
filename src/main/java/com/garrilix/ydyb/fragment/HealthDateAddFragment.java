/*
 * Form screen that takes age, height in centimetres, weight and gender. On submit it computes a
 * BMI and a body-fat estimate and places the BMI in one of four bands. It stores the result as a
 * WeightPlayBean through WeightPlayDao, then opens the detail screen and finishes. The gender
 * field is shared state: the two radio images set it and saveRecord reads it. The history button
 * is shown only while the DAO holds at least one record.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.WeightPlayBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolHealthyDetialsActivity;
import com.garrilix.ydyb.activity.ToolHealthyHistoryActivity;
import com.garrilix.ydyb.adapter.TextWatcherAdapter;
import com.today.step.lib.DateUtils;

import java.util.ArrayList;

import unnamed.ToastUtils;
import unnamed.WeightPlayDao;

public class HealthDateAddFragment extends BaseFragment implements View.OnClickListener {

    String TAG = this.getClass().getName();

    Activity activity;

    private ImageView backButton;
    private EditText ageInput;
    TextView ageLabel;
    private EditText heightInput;
    TextView heightLabel;
    private EditText weightInput;
    TextView weightLabel;
    TextView boyLabel;
    TextView girlLabel;
    private ImageView boyCheck;
    private ImageView girlCheck;
    private Button submitButton;
    private Button historyButton;

    String weightStr;
    String bmiStr;
    String createDate;
    String bodyFatRatio;
    String intervalType;
    String remarksTip;
    /**
     * 1 for the boy option and 0 for the girl option; in the body-fat formula a 1 subtracts 10.8
     * points.
     */
    int gender = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume, so the history button reflects records saved since the
        // screen was last shown.
        ArrayList<WeightPlayBean> records = WeightPlayDao.getInstance(activity).queryAll();
        if (null != records && records.size() > 0){
            historyButton.setVisibility(View.VISIBLE);
        }else{
            historyButton.setVisibility(View.GONE);
        }
    }

    private void bindViews(View root) {

        backButton = root.findViewById(R.id.health_date_back);
        ageInput = root.findViewById(R.id.health_date_myAge);
        ageLabel = root.findViewById(R.id.health_date_myAgeStr);
        heightLabel = root.findViewById(R.id.health_date_myheight_strStr);
        weightLabel = root.findViewById(R.id.health_date_myweight_strStr);
        boyLabel = root.findViewById(R.id.health_date_sex_boy);
        girlLabel = root.findViewById(R.id.health_date_sex_girl);
        boyCheck = root.findViewById(R.id.weight_play_boy_selectimg);
        girlCheck = root.findViewById(R.id.weight_play_girl_img);
        FrameLayout layout = root.findViewById(R.id.weight_play_layout);
        heightInput = root.findViewById(R.id.health_date_myheight_str);
        weightInput = root.findViewById(R.id.health_date_myweight_str);
        submitButton = root.findViewById(R.id.health_date_btn);
        historyButton = root.findViewById(R.id.health_date_btn2);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        boyCheck.setOnClickListener(this);
        girlCheck.setOnClickListener(this);

        // Each label is visible only while its input holds text.
        bindVisibilityWatcher(ageInput, ageLabel);
        bindVisibilityWatcher(heightInput,heightLabel);
        bindVisibilityWatcher(weightInput, weightLabel);
    }

    private void bindVisibilityWatcher(EditText input, View label) {
        input.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Whitespace-only text counts as non-empty here, though saveRecord rejects it.
                if (!input.getText().toString().equals("")) {
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true only when the row was inserted. It returns false after a toast for incomplete
     * input, or when insert reports -1.
     */
    private boolean saveRecord() {
        String age = ageInput.getText().toString();
        String height = heightInput.getText().toString();
        String weightText = weightInput.getText().toString();

        // This checks for blank input and a zero height, which has no BMI. The parse calls throw
        // NumberFormatException on non-numeric text, and age must be a whole number for
        // Integer.valueOf.
        if (age.trim().equals("") || height.trim().equals("") || weightText.trim().equals("")
                || Double.valueOf(height) == 0) {
            ToastUtils.show("请输入完整输入内容哦");
            return false;
        }

        // The raw weight text is stored with "Kg" appended, not the parsed number.
        weightStr = weightText;
        double weight = Double.valueOf(weightText);
        // Height is entered in centimetres. Example: 170 becomes 1.7 m, and weight 65 gives a BMI
        // of 65 / 2.89 ≈ 22.491.
        double heightInMetres = Double.valueOf(height)/100;
        bmiStr = String.valueOf(weight/(Math.pow(heightInMetres,2)));
        // Example: with BMI 22.491, age 30 and gender 1, the estimate is 26.989 + 6.9 − 5.4 − 10.8
        // ≈ 17.69.
        bodyFatRatio = String.valueOf(1.2 * Double.valueOf(bmiStr) + 0.23 * Integer.valueOf(age) - 5.4 - gender * 10.8);

        // The four independent checks give the bands below 18.5, 18.5 up to 24, 24 up to 28, and
        // 28 and above. For any finite BMI exactly one of them matches; 22.491 lands in band "2".
        if (Double.valueOf(bmiStr) < 18.5) {
            intervalType = "1";
            remarksTip = "体重过低";
        }
        if (Double.valueOf(bmiStr) >= 18.5 && Double.valueOf(bmiStr) < 24.0) {
            intervalType = "2";
            remarksTip = "正常";
        }
        if (Double.valueOf(bmiStr) >= 24.0 && Double.valueOf(bmiStr) <28) {
            intervalType = "3";
            remarksTip = "超重";
        }
        if (Double.valueOf(bmiStr) >= 28) {
            intervalType = "4";
            remarksTip = "肥胖";
        }

        // 创建时间
        createDate = DateUtils.getCurrentDate("yyyy/MM/dd");

        WeightPlayDao dao = WeightPlayDao.getInstance(getContext());

        WeightPlayBean playBean = new WeightPlayBean();
        playBean.setWeightStr(weightStr + "Kg");
        // Cuts the text one digit after the point without rounding, so "22.491…" is stored as
        // "22.4".
        playBean.setBmiStr(bmiStr.substring(0,bmiStr.indexOf(".") + 2));
        playBean.setCreateDate(createDate);
        // Keeps only the integer part, so 17.69 becomes "17%" and −3.2 becomes "-3%".
        playBean.setBodyFatRatio(bodyFatRatio.substring(0,bodyFatRatio.indexOf(".")) + "%");
        playBean.setIntervalType(intervalType);
        playBean.setRemarksTip(remarksTip);

        // The DAO signals a failed insert with -1.
        return dao.insert(playBean) != -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.weight_play_boy_selectimg) {

            boyCheck.setImageResource(R.mipmap.radiobutton_select);
            girlCheck.setImageResource(R.mipmap.radiobutton_nal);
            boyLabel.setTextColor(Color.parseColor("#44D7B6"));
            girlLabel.setTextColor(Color.parseColor("#333333"));
            gender = 1;

        }else if(id == R.id.weight_play_girl_img){

            boyCheck.setImageResource(R.mipmap.radiobutton_nal);
            girlCheck.setImageResource(R.mipmap.radiobutton_select);
            girlLabel.setTextColor(Color.parseColor("#44D7B6"));
            boyLabel.setTextColor(Color.parseColor("#333333"));
            gender = 0;

        }else if (id == R.id.health_date_back) {

            getActivity().finish();

        }else if(id == R.id.health_date_btn){

            // Navigation happens only after a successful save. Finishing the host means Back from
            // the detail screen does not return to the filled form.
            if (saveRecord()) {
                if (activity != null) {
                    activity.startActivity(
                            new Intent(
                                    activity,
                                    ToolHealthyDetialsActivity.class
                            )
                    );
                    activity.finish();
                }
            }
        }else if(id == R.id.health_date_btn2){
            // History opens on top of this screen, which stays in the back stack.
            if (activity != null){
                activity.startActivity(
                        new Intent(
                                activity,
                                ToolHealthyHistoryActivity.class
                        )
                );
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached here because onResume and the navigation code use it instead of calling
        // getActivity again.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_health_date_add, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onLazyAfterView() {
        // Reset clears bar settings left by another screen, then sets white bars with dark icons.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.reset();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true,0.2f);
        immersionBar.init();
    }
}
