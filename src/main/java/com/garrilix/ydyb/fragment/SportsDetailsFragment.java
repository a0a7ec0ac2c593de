/*
 * Shows the detail page for one of four exercises, filling the title, instruction text, muscle
 * text and three images from the "fragmentType" argument each time the fragment resumes.
 * onCreateView inflates the layout and binds the views, so they already exist when onResume writes
 * to them. The back button closes the host activity, and the start button opens
 * ToolChallengeActivity. onLazyAfterView styles the status and navigation bars.
 */
package com.garrilix.ydyb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolChallengeActivity;

import unnamed.ClickUtils;

/**
 * 运动详情页面
 */
public class SportsDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only text and images are set on these views; all of it happens in onResume.
     */
    private TextView titleText;
    private TextView contentText;
    private TextView centerContentText;
    private ImageView backIv;
    private ImageView titleImg;
    private ImageView centerImg;
    private ImageView centerImg2;

    public SportsDetailsFragment() {
    }
    
    /**
     * Only the back icon and the start-challenge button get the click listener; the other views
     * just hold content.
     */
    private void initViews(View view) {
        backIv = view.findViewById(R.id.case_top_back);
        titleImg = view.findViewById(R.id.sportsdetails_title_img);
        centerImg = view.findViewById(R.id.sportsdetails_center_img);
        centerImg2 = view.findViewById(R.id.sportsdetails_center_img2);
        titleText = view.findViewById(R.id.sportsdetails_title);
        contentText = view.findViewById(R.id.sportsdetails_content);
        centerContentText = view.findViewById(R.id.sportsdetails_center_centent);

        View startChallengeBtn = view.findViewById(R.id.startChallengeBtn);
        
        backIv.setOnClickListener(this);
        startChallengeBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {

        // Any tap that ClickUtils.isValidClick rejects is dropped before the view id is checked.
        if (!ClickUtils.isValidClick())return;
        int id = view.getId();
        if (id == R.id.case_top_back) {
            // Finishes the whole host activity rather than popping this fragment, so whatever else
            // that activity shows closes too.
            getActivity().finish();
        } else if (id == R.id.startChallengeBtn) {
           startActivity(new Intent(getActivity(), ToolChallengeActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sportsdetails, container, false);
        initViews(view);
        initData();
        return view;
    }

    private void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is applied here rather than in onCreateView, so it is written again every time
        // the page comes back to the foreground. With no arguments at all, the views keep whatever
        // the layout defines.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "fragmentType" key falls back to the straight-arm plank, so that branch is
            // used by default.
            String fragmentType = arguments.getString("fragmentType", "直臂平板支撑");
            // The four checks are separate ifs, not else-ifs, but they test distinct strings, so
            // at most one branch runs. An unknown type matches none and leaves the layout content
            // unchanged.
            if (fragmentType.equalsIgnoreCase("直臂平板支撑")) {
                contentText.setText("1、在地板上以俯卧撑姿势开始，双臂分开略宽于肩宽，腹部持续紧张\n\n" +
                        "2、持双臂伸直，脚趾弯曲\n\n" +
                        "3、保持肩、腰、脚踝在同一直线上");

                centerContentText.setText("主要肌肉群 : 腹直肌\n\n其他肌肉 :  竖脊肌");

                titleText.setText("直臂平板支撑");
                titleImg.setImageResource(R.mipmap.img_zbpb);
                centerImg.setImageResource(R.mipmap.img_zbpbjr);
                centerImg2.setImageResource(R.mipmap.img_zbpbjr2);
            }

            if (fragmentType.equalsIgnoreCase("侧向平板支撑")) {
                contentText.setText("1. 侧躺在瑜伽垫上，弯曲下方的手臂，用前臂将身体支撑起来，双腿并拢伸直，腰部挺直，使身体保持一条直线。\n\n" +
                        "2. 根据自身情况，保持这个动作一段时间，然后换另一边重复以上动作。");

                centerContentText.setText("主要肌肉群 : 腹肌\n\n其他肌肉 :  肩部");

                titleText.setText("侧向平板支撑");
                titleImg.setImageResource(R.mipmap.img_cxpb2);
                // The first three exercises share img_zbpbjr as the upper muscle image.
                centerImg.setImageResource(R.mipmap.img_zbpbjr);
                centerImg2.setImageResource(R.mipmap.img_jfjr3);
            }

            if (fragmentType.equalsIgnoreCase("卷腹运动")) {
                contentText.setText("1、运动中保持下巴与颈部夹角不变\n\n" +
                        "2、踮起脚尖\n\n" +
                        "3、腹部持续紧张");

                centerContentText.setText("主要肌肉群 : 腹肌\n\n其他肌肉 :  无");

                titleText.setText("卷腹运动");
                titleImg.setImageResource(R.mipmap.img_jf);
                centerImg.setImageResource(R.mipmap.img_zbpbjr);
                centerImg2.setImageResource(R.mipmap.img_jfjr3);
            }
            if (fragmentType.equalsIgnoreCase("登山者")) {
                contentText.setText("\n1. 身体俯撑在地面，以俯卧撑的姿势双手撑地，手臂伸直。然后一条腿向前弯曲，膝盖接近胸部。这是动作的起始位置。\n\n" +
                        "2. 保持双臂伸直撑地，快速轮换双腿的位置，做登山爬坡的动作。");

                centerContentText.setText("主要肌肉群 : 股四头肌\n\n其他肌肉 :  胸肌 、 腘绳肌 、 肩部");

                titleText.setText("登山者");
                titleImg.setImageResource(R.mipmap.img_cxpb);
                centerImg.setImageResource(R.mipmap.img_dsjr);
                centerImg2.setImageResource(R.mipmap.img_dsjr2);
            }
        }

    }

    @Override
    public void onLazyAfterView() {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        // reset() discards earlier settings on this ImmersionBar builder, so only the white bars
        // with dark icons below take effect.
        immersionBar.reset();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true, 0.2f);
        immersionBar.init();
    }

}
