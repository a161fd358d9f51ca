/*
 * Builds a game post straight in the shared backend: a task video stored under a new id, and a
 * dynamic whose content holds the game name and that id. It opens the post in
 * CommunityDetailActivity and follows the video tap into VideoActivity, then checks the viewer's
 * like, hot and chat buttons. For the author's own video all the action buttons are hidden, and
 * for a video of type 3 the hot button is hidden. The id of each dynamic made is kept in posted so
 * the @After hook can remove it from the feed.
 */
package com.norviza.clubprogram.view.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.DetailControlVideo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.CommunityRoutes;
import backend.MediaRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** D7: a game video posted to the community opens in the video viewer, where it is liked and set hot. */
public class VideoViewerTest extends AppTest {

    /**
     * Set as the dynamic's photo; openGameVideo waits until the player's URL equals it, which
     * shows the viewer got this post's media.
     */
    private static final String URL = "http://clubprogram.media.example/pm/video/game.mp4";
    /**
     * Static, so ids keep rising across the tests in a run. Each openGameVideo call takes two,
     * e.g. 900000 for the video and 900001 for the dynamic on the first call.
     */
    private static long nextId = 900000;
    /**
     * Filled by openGameVideo and emptied by removeGamePosts.
     */
    private final List<Long> posted = new ArrayList<>();

    /** The backend is shared by all tests: the game posts leave the feeds others read. */
    @After
    public void removeGamePosts() {
        // Removal holds the store's monitor, so it does not interleave with any other code that
        // synchronizes on the same store object.
        synchronized (backend.store) {
            for (Long id : posted) CommunityRoutes.of(backend).dynamics.remove(id);
        }
    }

    /** The server's game made a task video of the author in a club and posted it; returns the viewer opened from its detail page. */
    private VideoActivity openGameVideo(String authorId, MediaRoutes.Video video) {
        // The video id is the value the viewer must later receive as assignId.
        String videoId = String.valueOf(nextId++);
        MediaRoutes.of(backend).taskVideos.put(videoId, video);
        CommunityRoutes.Dynamic dynamic = new CommunityRoutes.Dynamic();
        dynamic.id = nextId++;
        dynamic.userId = authorId;
        dynamic.type = 2;
        dynamic.contentType = 1;
        // Game name and video id are joined by |. The detail shows the name after the 冒险游戏： prefix
        // in tv_topic_name, and the id is what the tap passes on.
        dynamic.content = "真心话大冒险|" + videoId;
        dynamic.photo = URL;
        dynamic.createdAt = System.currentTimeMillis();
        CommunityRoutes.of(backend).dynamics.put(dynamic.id, dynamic);
        posted.add(dynamic.id);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class)
                .putExtra("dynamicId", String.valueOf(dynamic.id));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // tv_topic_name can be absent until the game post is bound, hence the null check before
        // its text is read.
        waitFor("the game post", () -> detail.findViewById(R.id.tv_topic_name) != null
                && "冒险游戏：真心话大冒险".equals(text(detail.getWindow().getDecorView(), R.id.tv_topic_name)));
        click(detail.findViewById(R.id.iv_game_video));
        // The viewer is not launched automatically, so its intent is captured, checked for the
        // video id and replayed into a new VideoActivity.
        Intent toViewer = waitForStarted(detail);
        assertEquals(videoId, toViewer.getStringExtra("assignId"));
        VideoActivity viewer = Robolectric.buildActivity(VideoActivity.class, toViewer).setup().get();
        waitFor("the video", () -> URL.equals(((DetailControlVideo) viewer.findViewById(R.id.video_player)).getUrl()));
        return viewer;
    }

    /**
     * Every test video uses club "7"; only the type differs between the two tests, with 1 and 3.
     */
    private static MediaRoutes.Video video(String userId, int type) {
        MediaRoutes.Video video = new MediaRoutes.Video();
        video.userId = userId;
        video.clubId = "7";
        video.type = type;
        return video;
    }

    /**
     * The first like adds one entry to likedBy and the label becomes 喜欢1. A second like is refused
     * with a toast and the count stays. Setting hot changes the label to 已设热门 and sets video.hot.
     * Chat opens ChatActivity with the author's real id behind the co.user. prefix.
     */
    @Test
    public void aViewerLikesTheVideoOnceSetsItHotAndChatsWithItsAuthor() {
        signIn(1);
        Store.Account author = backend.store.create(newMobile(), 2);
        MediaRoutes.Video video = video(author.info.getUserId(), 1);
        VideoActivity viewer = openGameVideo(author.info.getUserId(), video);
        View root = viewer.getWindow().getDecorView();
        assertEquals("喜欢", text(root, R.id.tv_like));
        assertEquals("热门", text(root, R.id.tv_hot));

        // The like reaches the server before the label changes, hence the wait before likedBy is
        // checked.
        click(viewer.findViewById(R.id.layout_like));
        waitFor("the like", () -> "喜欢1".equals(text(root, R.id.tv_like)));
        assertEquals(1, video.likedBy.size());
        click(viewer.findViewById(R.id.layout_like));
        waitFor("the refusal", () -> "您已经点过赞了".equals(latestToast()));
        assertEquals("喜欢1", text(root, R.id.tv_like));

        click(viewer.findViewById(R.id.layout_hot));
        waitFor("the hot mark", () -> "已设热门".equals(text(root, R.id.tv_hot)));
        assertTrue(video.hot);

        // ChatActivity is only recorded as started, so the test checks its class name and userId
        // extra in the captured intent.
        click(viewer.findViewById(R.id.layout_chat));
        Intent chat = waitForStarted(viewer);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("co.user." + author.info.getUserId(), chat.getStringExtra("userId"));
    }

    /**
     * For his own video, each of the four action layouts must be GONE. For another author's video
     * of type 3, only the hot layout is GONE and the like layout stays visible.
     */
    @Test
    public void theAuthorSeesNoButtonsAndAVideoThatCannotBeHotHasNoHotButton() {
        UserData me = signIn(1);
        VideoActivity own = openGameVideo(me.getUserInfo().getUserId(), video(me.getUserInfo().getUserId(), 1));
        for (int id : new int[]{R.id.layout_like, R.id.layout_hot, R.id.layout_chat, R.id.layout_unlock}) {
            assertEquals(View.GONE, own.findViewById(id).getVisibility());
        }

        // A second viewer is opened in the same test, so this dynamic also goes into posted and is
        // removed after the test.
        Store.Account author = backend.store.create(newMobile(), 2);
        VideoActivity other = openGameVideo(author.info.getUserId(), video(author.info.getUserId(), 3));
        assertEquals(View.GONE, other.findViewById(R.id.layout_hot).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.layout_like).getVisibility());
    }
}
