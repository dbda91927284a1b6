package com.evrirex.playsing.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.playsing.R;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

@RunWith(RobolectricTestRunner.class)
public class YijianActivityTest {

    /** Each page posts its text with the type picked on it to its own path of the server. */
    @Test
    public void feedbackAndCopyrightReachTheServerWithTheChosenType() throws Exception {
        GlobalUtils.baseUrl = BackendServer.start();
        Hawk.put("userId", "u7");

        JsonObject feedback = send(0, 2, -1, "第3小节和弦错了", "feedback");
        assertEquals(3, feedback.get("type").getAsInt());
        assertEquals("第3小节和弦错了", feedback.get("content").getAsString());
        assertEquals("m42", feedback.get("musicId").getAsString());

        JsonObject copyright = send(1, 4, -1, "这首歌侵权", "copyright");
        assertEquals(5, copyright.get("type").getAsInt());
        assertEquals("这首歌侵权", copyright.get("content").getAsString());

        // 'Other' is a type of its own, and a type then picked on the other page leaves it as it is.
        JsonObject other = send(0, 3, 6, "伴奏和歌词对不上", "feedback");
        assertEquals(4, other.get("type").getAsInt());
    }

    /**
     * Opens the screen, picks type row `row` on page `page` (then row `otherRow` on the other page
     * unless it is -1), types, confirms, waits for the post.
     */
    private JsonObject send(int page, int row, int otherRow, String text, String kind) throws Exception {
        int before = BackendServer.records(kind).size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YijianActivity.class).putExtra("musicId", "m42");
        YijianActivity activity = Robolectric.buildActivity(YijianActivity.class, intent).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        View root = pages.get(page).getView();
        RecyclerView types = root.findViewById(R.id.recycler);
        types.findViewHolderForAdapterPosition(row).itemView.performClick();
        if (otherRow >= 0) {
            RecyclerView others = pages.get(1 - page).getView().findViewById(R.id.recycler);
            others.findViewHolderForAdapterPosition(otherRow).itemView.performClick();
        }
        ((EditText) root.findViewById(R.id.et_name)).setText(text);
        root.findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JsonObject> posted = BackendServer.records(kind);
        assertEquals(before + 1, posted.size());
        return posted.get(posted.size() - 1);
    }
}
