/*
 * Shows HongBaoMessage1Bean chat messages as RecyclerView rows through the multitype
 * ItemViewBinder. onCreateViewHolder inflates chat_text_left_view, and the holder looks up the
 * avatar, name and content views once. onBindViewHolder then fills those views from the bean on
 * every bind and loads the avatar with Glide.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.walk.R;
import com.garrilix.walk.widget.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class ChatLeftViewBinder extends ItemViewBinder<HongBaoMessage1Bean, ChatLeftViewBinder.ChatLeftViewHolder> {

    @NonNull
    @Override
    protected ChatLeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChatLeftViewHolder(inflater.inflate(R.layout.chat_text_left_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatLeftViewHolder holder, @NonNull HongBaoMessage1Bean hongBaoMessage1Bean) {
        // Glide is bound to the avatar view's context, and into() replaces any earlier load still
        // pending on a recycled view.
        Glide.with(holder.avatarView.getContext()).load(hongBaoMessage1Bean.getTouxiang()).into(holder.avatarView);
        holder.nameView.setText(hongBaoMessage1Bean.getName());
        holder.contentView.setText(hongBaoMessage1Bean.getMsg());
    }

    static class ChatLeftViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatarView;

        TextView nameView;

        TextView contentView;

        /**
         * The lookups run once per holder rather than once per bind; the layout must contain these
         * IDs or the fields are null.
         */
        ChatLeftViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
