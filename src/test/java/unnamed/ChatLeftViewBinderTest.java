/*
 * Checks that ChatLeftViewBinder, registered with a MultiTypeAdapter, lays out a
 * HongBaoMessage1Bean as a chat row with the sender's name, message text and avatar. The avatar is
 * a small PNG written to the cache directory and referenced by file path from JSON parsed with
 * Gson, so the image loads from disk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.walk.R;
import com.garrilix.walk.widget.RoundedImageView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class ChatLeftViewBinderTest {

    @Test
    public void messageShowsAsLeftChatRow() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File avatar = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // An 8 by 8 bitmap saved as PNG gives the avatar loader a real image file to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bean is built through Gson from JSON, so the test goes through the same field names
        // as parsed data.
        HongBaoMessage1Bean bean = new Gson().fromJson("{\"touxiang\":\"" + avatar.getPath()
                + "\",\"name\":\"小明\",\"msg\":\"恭喜发财\"}", HongBaoMessage1Bean.class);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HongBaoMessage1Bean.class, new ChatLeftViewBinder());
        adapter.setItems(Collections.singletonList(bean));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list has to be attached as the content view to be measured and laid out, so row 0
        // exists after idling.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("恭喜发财", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        RoundedImageView avatarView = row.findViewById(R.id.user_avatar);
        // The avatar arrives later than the texts, so the test polls up to 100 times 20 ms, about
        // 2 s, draining the looper between checks.
        for (int i = 0; i < 100 && avatarView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(avatarView.getDrawable());
    }
}
