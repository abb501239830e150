package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.TokenService;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.qiyin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The detail screens against the backend stand-in: a video's detail is liked, commented and the
 * own comment deleted; an image dynamic's detail shows its pictures and takes a comment; a news
 * item shows its title and author and takes a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        TokenService service = RetrofitClient.getInstance().create(TokenService.class);
        Map<String, String> code = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_code");
        code.put("phoneNumber", "13800000051");
        Map<String, String> login = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_login");
        login.put("phoneNumber", "13800000051");
        login.put("phoneCode", (String) service.fenvino_public_account_code(code).blockingFirst().getData());
        MbaseResponse<LoginRegistereNEITY> reply = service.fenvino_public_account_login(login).blockingFirst();
        AppConstants.token = reply.getData().getToken();
        AppConstants.userId = reply.getData().getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        SharedPrefs.getInstance().put("NICKNAME", "我");
        Map<String, Object> author = new HashMap<>();
        author.put("userId", "u9");
        author.put("accountNickName", "跑友");
        BackendServer.store().table("user").put("u9", author);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("NICKNAME", "");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void storeDynamic(String id, String type, Map<String, Object> extra) {
        Map<String, Object> dynamic = new HashMap<>(extra);
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", type);
        dynamic.put("userId", "u9");
        dynamic.put("status", "0");
        dynamic.put("likeNum", "0");
        dynamic.put("commentNum", "0");
        BackendServer.store().table("dynamic").put(id, dynamic);
    }

    /** Writes the comment through the input popup that the comment button opens. */
    private static void comment(Activity activity, int button, String text) throws InterruptedException {
        activity.findViewById(button).performClick();
        View decor = activity.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_input)).setText(text);
        decor.findViewById(R.id.tv_send).performClick();
        settle();
    }

    @Test
    public void aVideoIsLikedCommentedAndTheOwnCommentDeleted() throws Exception {
        Map<String, Object> video = new HashMap<>();
        video.put("dynamicContent", "操场夜跑");
        video.put("videoInfo", Map.of("url", "v/1.mp4", "coverUrl", "v/1.jpg"));
        storeDynamic("v1", "video", video);
        Intent intent = new Intent().putExtra("resid", "v1");
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("跑友", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.iv_dianzan).performClick();
        settle();
        assertEquals(1, BackendServer.store().count("thumb", "video:v1"));
        assertEquals("1", detail.getDetailEntity().getDynamicInfo().getLikeNum());

        comment(detail, R.id.iv_comment, "跑得真快");
        List<Map<String, Object>> comments = BackendServer.store().list("comment", "resId", "v1");
        assertEquals(1, comments.size());
        assertEquals("跑得真快", comments.get(0).get("content"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        assertEquals(1, detail.commentAdapter.getData().size());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performLongClick();
        detail.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        settle();
        assertTrue(BackendServer.store().list("comment", "resId", "v1").isEmpty());
        assertEquals(0, detail.commentAdapter.getData().size());
    }

    @Test
    public void anImageDynamicShowsItsPicturesAndTakesAComment() throws Exception {
        Map<String, Object> post = new HashMap<>();
        post.put("dynamicContent", "樱花开了");
        post.put("imageList", List.of(Map.of("url", "i/1.jpg"), Map.of("url", "i/2.jpg")));
        storeDynamic("p1", "image", post);
        Intent intent = new Intent().putExtra("resid", "p1");
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("跑友", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("樱花开了", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_images)).getChildCount());

        comment(detail, R.id.iv_comment, "真美");
        assertEquals("真美", BackendServer.store().list("comment", "resId", "p1").get(0).get("content"));
        assertEquals(1, detail.commentAdapter.getData().size());
        assertEquals("全部评论 (1)", ((TextView) detail.findViewById(R.id.tv_comment_title)).getText().toString());
    }

    @Test
    public void aNewsItemShowsItsTitleAndTakesAComment() throws Exception {
        Map<String, Object> news = new HashMap<>();
        news.put("title", "新生开学典礼");
        news.put("content", "<p>九月一日上午</p>");
        storeDynamic("n1", "news", news);
        Intent intent = new Intent().putExtra("dynamicId", "n1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("新生开学典礼", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("跑友", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        comment(detail, R.id.et_comment_bottom, "恭喜");
        assertEquals("恭喜", BackendServer.store().list("comment", "resId", "n1").get(0).get("content"));
        assertEquals(1, detail.commentAdapter.getData().size());
    }
}
