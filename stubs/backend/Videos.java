// Part of the backend stand-in (see Backend): the short-video feed over the members' videos
// (member-video/recommend, member-video/browse, member-video/like) and their comments and replies
// (member-video/comment/*). Kept under the lock of the store's Moments, whose comments, likes and
// notices they share.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one Videos per Store, which register() binds to the member-video routes of a Backend. Ids,
 * comments, likes and browse counts come from the store's Moments, since each Video is a
 * Moments.Post. video() finds a video by id and throws an ApiError when the id is unknown or the
 * video is deleted; the browse, like and comment routes all look their video up this way.
 * recommend() keeps videos that are not deleted, not the caller's own and not by a member the
 * caller blocked. It puts them newest first, pages them with Users.page and builds one map per
 * video.
 */
public class Videos {

    private static final Map<Store, Videos> ALL = new WeakHashMap<>();

    /** A member's video. */
    public static class Video extends Moments.Post {
        public final String videoPath;
        public final String cover;
        public final String describe;
        public final String city;

        Video(int id, String memberId, long createTime, String videoPath, String cover, String describe, String city) {
            super(id, memberId, createTime);
            this.videoPath = videoPath;
            this.cover = cover;
            this.describe = describe;
            this.city = city;
        }

        @Override
        String cover() {
            return cover;
        }
    }

    private final Store store;
    private final Moments moments;
    private final List<Video> videos = new ArrayList<>();

    private Videos(Store store) {
        this.store = store;
        this.moments = Moments.of(store);
    }

    public static synchronized Videos of(Store store) {
        return ALL.computeIfAbsent(store, Videos::new);
    }

    /** Adds a member's video, as uploading one (member-video/release) leaves it; returns it. */
    public Video add(String memberId, String videoPath, String cover, String describe) {
        return add(memberId, videoPath, cover, describe, "");
    }

    Video add(String memberId, String videoPath, String cover, String describe, String city) {
        synchronized (moments) {
            Video video = new Video(moments.newId(), memberId, System.currentTimeMillis(), videoPath, cover, describe, city);
            videos.add(video);
            return video;
        }
    }

    /** Every member's videos, oldest first. */
    public List<Video> all() {
        synchronized (moments) {
            return new ArrayList<>(videos);
        }
    }

    /** Removes a member's own video (member-video/delete); false when they have none of that id. */
    boolean remove(String memberId, String id) {
        synchronized (moments) {
            return videos.removeIf(v -> v.memberId.equals(memberId) && String.valueOf(v.id).equals(id));
        }
    }

    static void register(Backend backend, Store store) {
        Videos v = of(store);
        Moments m = v.moments;
        backend.on("member-video/recommend", (form, caller, reply) -> v.recommend(caller, form));
        backend.on("member-video/browse", (form, caller, reply) -> {
            Video video = v.video(form.get("videoId"));
            synchronized (m) {
                video.browseTotal++;
            }
            return null;
        });
        backend.on("member-video/like", (form, caller, reply) -> {
            m.like(v.video(form.get("videoId")).likes, caller, form.get("likeFlag"));
            return null;
        });
        backend.on("member-video/comment/page-query", (form, caller, reply) -> {
            List<Moments.Comment> roots = m.roots(v.video(form.get("videoId")));
            java.util.Collections.reverse(roots);
            return m.commentBeans(caller, roots, form, 0);
        });
        backend.on("member-video/comment/sub/page-query", (form, caller, reply) ->
                m.commentBeans(caller, m.replies(m.comment(form.get("rootCommentId"))), form, 0));
        backend.on("member-video/comment/release", (form, caller, reply) ->
                m.commentBean(caller, m.comment(caller, v.video(form.get("videoId")), null, form), 0));
        backend.on("member-video/comment/sub/release", (form, caller, reply) -> {
            Moments.Comment parent = m.comment(form.get("parentCommentId"));
            return m.commentBean(caller, m.comment(caller, parent.post, parent, form), 0);
        });
        backend.on("member-video/comment/like", (form, caller, reply) -> {
            m.like(m.comment(form.get("commentId")).likes, caller, form.get("likeFlag"));
            return null;
        });
    }

    private Video video(String id) throws Backend.ApiError {
        synchronized (moments) {
            for (Video video : videos) {
                if (String.valueOf(video.id).equals(id) && !video.deleted) {
                    return video;
                }
            }
        }
        throw new Backend.ApiError("0", "视频不存在");
    }

    /** TiktokVideoBean's fields: others' videos, newest first, less those of blocked members. */
    private List<Map<String, Object>> recommend(Store.User caller, Map<String, String> form) throws Backend.ApiError {
        List<Video> list = new ArrayList<>();
        for (Video video : all()) {
            if (!video.deleted && !video.memberId.equals(caller.id) && !Users.of(store).blocked(caller.id, video.memberId)) {
                list.add(0, video);
            }
        }
        List<Map<String, Object>> beans = new ArrayList<>();
        synchronized (moments) {
            for (Video video : Users.page(list, form)) {
                Store.User author = store.userById(video.memberId);
                Map<String, Object> bean = new java.util.LinkedHashMap<>();
                bean.put("id", video.id);
                bean.put("memberId", Integer.parseInt(author.id));
                bean.put("nickname", author.nickname);
                bean.put("photo", author.photo);
                bean.put("status", 0);
                bean.put("videoPath", video.videoPath);
                bean.put("describe", video.describe);
                bean.put("city", video.city);
                bean.put("location", video.city);
                bean.put("browseTotal", video.browseTotal);
                bean.put("commentTotal", video.comments.size());
                bean.put("likeTotal", video.likes.size());
                bean.put("isLike", video.likes.containsKey(caller.id) ? 1 : 0);
                bean.put("isFavorite", Users.of(store).follows(caller.id, author.id) ? 1 : 0);
                beans.add(bean);
            }
        }
        return beans;
    }
}
