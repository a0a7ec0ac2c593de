/*
 * Shows weight records in a vertical RecyclerView whose inner adapter reads the view's records
 * list directly. setRecords replaces that list's contents and tells the adapter to rebind, and
 * clicking a row passes that row's bean to the registered listener.
 */
package com.garrilix.ydyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.WeightPlayBean;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.R;

import java.util.ArrayList;

/**
 * 体重记录列表
 */
public class WeightPlayRecycerView extends RecyclerView {

    /**
     * Owned by this view: setRecords copies items into it, so the caller's list is not
     * shared.
     */
    ArrayList<WeightPlayBean> records=new ArrayList<>();


    public WeightPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WeightPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        LinearLayoutManager manager = new XLinearLayoutManager(getContext());
        // 创建布局管理
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        // The adapter is set only here; setRecords finds it again through getAdapter.
        setAdapter(new WeightAdapter());
    }


    /**
     * Non-static so it reads the enclosing view's records directly.
     */
    class WeightAdapter extends RecyclerView.Adapter<WeightViewHolder> {
        @Override
        public int getItemCount() {
            return records==null?0:records.size();
        }


        @NonNull
        @Override
        public WeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_weight_play_layout, parent, false);
            view.setPadding(0,0,0,0);
            return new WeightViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WeightViewHolder holder,  @SuppressLint("RecyclerView") int position) {

            // Positions outside the list leave the holder as it was.
            if (position < 0 || records == null || position > records.size() - 1) {
                return;
            }
            holder.timeText.setText(records.get(position).getCreateDate());
            holder.bmiText.setText("BMI:"+records.get(position).getBmiStr());
            holder.remarksText.setText(records.get(position).getRemarksTip());

            // Types 1 to 4 each set a color; any other value keeps whatever color the reused
            // holder last had.
            if(records.get(position).getIntervalType().equals("1")){
                holder.remarksText.setTextColor(Color.parseColor("#2EB5EF"));
            }
            if(records.get(position).getIntervalType().equals("2")){
                holder.remarksText.setTextColor(Color.parseColor("#2EF0C3"));
            }
            if(records.get(position).getIntervalType().equals("3")){
                holder.remarksText.setTextColor(Color.parseColor("#FFA127"));
            }
            if(records.get(position).getIntervalType().equals("4")){
                holder.remarksText.setTextColor(Color.parseColor("#F03E26"));
            }

            // The click handler uses the position from this bind. setRecords calls
            // notifyDataSetChanged, which rebinds the rows, so the captured index follows the new
            // list.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(onClickItemListener!=null){
                      onClickItemListener.onItemClick(records.get(position));
                  }
                }
            });
        }


    }


    /**
     * This may be null; it is checked at click time, so it can be set before or after the rows are
     * bound.
     */
    OnClickItemListener onClickItemListener;

    public interface OnClickItemListener {
        void onItemClick(WeightPlayBean bean);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    class WeightViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView bmiText;
        private TextView remarksText;

        /**
         * The three text views are looked up once per holder and reused on every bind.
         */
        public WeightViewHolder(View view) {
            super(view);
            timeText = itemView.findViewById(R.id.item_weight_Top_time);
            bmiText = itemView.findViewById(R.id.item_weight_center_myweight);
            remarksText = itemView.findViewById(R.id.item_weight_right_remarksTip);
        }


    }

    /**
     * newRecords must not be null. addAll would throw after the current items were already
     * cleared, leaving the list empty.
     */
    public void setRecords(ArrayList<WeightPlayBean> newRecords){
        if(records!=null){
            records.clear();
        }
        records.addAll(newRecords);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }





}
