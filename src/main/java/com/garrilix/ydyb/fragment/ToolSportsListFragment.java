/*
 * Lists sports loaded through ToolSportsPresenter, with an image, a name and a participant count
 * in each row; tapping a row opens SportsDetailsActivity. onCreateView finds the RecyclerView and
 * starts the request. A successful response reaches showList, which stores the list, creates the
 * adapter once and hands it the data. Failures are ignored, so the list keeps whatever it showed
 * before.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppGlobals;
import com.garrilix.common.bean.walk.ToolSportsBean;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.AdapterViewHolder;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.SportsDetailsActivity;

import java.util.List;

import unnamed.ApiManager;
import unnamed.DataCallback;
import unnamed.ToolSportsPresenter;

public class ToolSportsListFragment extends BaseFragment
        implements View.OnClickListener  {

    /**
     * Cached for the adapter's context and for building intents.
     */
    private Activity activity;
    private RecyclerView recyclerView;

    public ToolSportsListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_sports_list, container, false);

        bindViews(view);
        loadData();

        return view;
    }

    @Override
    public void onLazyAfterView() {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarDarkIcon(true,0.2f);
        immersionBar.init();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

    }

    private CommonRecyclerAdapter<ToolSportsBean.ListBean> adapter;

    /**
     * dataList is null before the first successful load and is replaced on each later one, so a
     * position outside its size is ignored.
     */
    private void onItemClick(RecyclerView.ViewHolder holder, View view, int layoutPosition) {
        if (dataList != null && dataList.size() > layoutPosition) {
            ToolSportsBean.ListBean listBean = dataList.get(layoutPosition);
            Intent intent = new Intent(activity, SportsDetailsActivity.class);
            // The sport's name is carried as the intent action rather than as an extra.
            intent.setAction(listBean.getName());
            startActivity(intent);
        }
    }

    /**
     * The presenter and its callback are created once; each call sends a fresh request using the
     * API from ApiManager.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new ToolSportsPresenter(new DataCallback<ToolSportsBean>() {
                @Override
                public void onSuccess(ToolSportsBean data, int type) {
                    showList(data);
                }

                @Override
                public void onFailure(String error, int type) {
                }
            });
        }
        presenter.request(ApiManager.getInstance().getApi());
    }

    private ToolSportsPresenter presenter;
    private List<ToolSportsBean.ListBean> dataList;

    /**
     * A response is dropped when isUnavailable reports true or when the data is null.
     */
    private void showList(ToolSportsBean data) {
        if (isUnavailable()) {
            return;
        }

        if (data == null) {
            return;
        }

        dataList = data.getList();
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<ToolSportsBean.ListBean>(activity, R.layout.item_tool_sports_list) {
                @Override
                public void convert(AdapterViewHolder holder, ToolSportsBean.ListBean listBean, int layoutPosition) {
                    TextView nameTv = holder.getView(R.id.nameTv);
                    TextView numTv = holder.getView(R.id.numTv);
                    ImageView imageIv = holder.getView(R.id.imageIv);

                    // Loading through the application context ties the Glide requests to the
                    // application rather than to this fragment.
                    Glide.with(AppGlobals.context.getApplicationContext())
                            .load(listBean.getUrl()).into(imageIv);

                    numTv.setText(listBean.getRenshu() + "人参与");
                    nameTv.setText(listBean.getName());
                }
            };
        }

        recyclerView.setAdapter(adapter);
        adapter.setData(dataList);
        // The click listener is set again on each load; it reads dataList, which always holds the
        // latest list.
        adapter.setOnItemClickListener((holder, view, layoutPosition) -> onItemClick(holder, view, layoutPosition));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
