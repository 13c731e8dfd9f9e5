// Part of the backend stand-in (see Backend): moments. Posting (moments/release), the feed
// (moments/index), a member's moments (moments/pageQuery, moments/queryTotal), browses, likes and
// reactions (moments/browse, moments/like, moments/pronounce), deleting one's own (moments/delete),
// comments and replies with their likes (momentsComment/*), greetings from the feed (member/greeted,
// which the author gets in their messages from the greeter, as the app's own greetings arrive)
// and the like and comment notices (moments/pageQueryLikeNotify, pageQueryMyLike,
// pageQueryCommentNotify), which also cover the member videos of Videos.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Moments {

    /** The reactions of moments/pronounce, in the order of DynamicListBean's totals. */
    static final List<String> REACTIONS = Arrays.asList("gaoleng", "haoye", "kuxiao", "like");
    private static final Map<Store, Moments> ALL = new WeakHashMap<>();

    /** Something that members like and comment on: a moment, or a member video (Videos). */
    public static class Post {
        public final int id;
        public final String memberId;
        final long createTime;
        boolean deleted;
        int browseTotal;
        /** liker id ==> when they liked it. */
        final Map<String, Long> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();

        Post(int id, String memberId, long createTime) {
            this.id = id;
            this.memberId = memberId;
            this.createTime = createTime;
        }

        /** The picture that the notices show for it. */
        String cover() {
            return "";
        }

        public int likeTotal() {
            return likes.size();
        }

        public int browseTotal() {
            return browseTotal;
        }
    }

    public static class Moment extends Post {
        public final String content;
        public final String photoUrlList;
        public final String videoPhotoUrl;
        public final String videoUrl;
        public final String province;
        public final String city;
        /** reactor id ==> reaction (one of REACTIONS). */
        final Map<String, String> reactions = new LinkedHashMap<>();

        Moment(int id, String memberId, long createTime, Map<String, String> form) {
            super(id, memberId, createTime);
            content = form.getOrDefault("content", "").trim();
            photoUrlList = form.getOrDefault("photoUrlList", "");
            videoPhotoUrl = form.getOrDefault("videoPhotoUrl", "");
            videoUrl = form.getOrDefault("videoUrl", "");
            province = form.getOrDefault("province", "");
            city = form.getOrDefault("city", "");
        }

        @Override
        String cover() {
            return photoUrlList.isEmpty() ? videoPhotoUrl : photoUrlList.split(";")[0];
        }

        public synchronized Map<String, String> reactions() {
            return new LinkedHashMap<>(reactions);
        }
    }

    /** A comment on a post (rootId 0), or a reply under a root comment (parentId: the one replied to). */
    public static class Comment {
        public final int id;
        public final Post post;
        public final String memberId;
        public final String content;
        public final int rootId;
        public final int parentId;
        public final long createTime;
        final Map<String, Long> likes = new LinkedHashMap<>();

        Comment(int id, Post post, String memberId, String content, int rootId, int parentId, long createTime) {
            this.id = id;
            this.post = post;
            this.memberId = memberId;
            this.content = content;
            this.rootId = rootId;
            this.parentId = parentId;
            this.createTime = createTime;
        }
    }

    private final Store store;
    private final List<Moment> moments = new ArrayList<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** greeter id ==> (the id they greeted from the moments ==> when). */
    private final Map<String, Map<String, Long>> greetings = new LinkedHashMap<>();
    private int nextId = 1;
    private long clock;

    private Moments(Store store) {
        this.store = store;
    }

    public static synchronized Moments of(Store store) {
        return ALL.computeIfAbsent(store, Moments::new);
    }

    /** Posts a moment for a member, as moments/release leaves it; returns it. */
    public synchronized Moment post(String memberId, String content, String photoUrlList, String videoPhotoUrl, String videoUrl) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("content", content);
        form.put("photoUrlList", photoUrlList);
        form.put("videoPhotoUrl", videoPhotoUrl);
        form.put("videoUrl", videoUrl);
        Moment moment = new Moment(nextId++, memberId, now(), form);
        moments.add(moment);
        return moment;
    }

    /** A member's moments that are not deleted, newest first. */
    public synchronized List<Moment> of(String memberId) {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : live()) {
            if (moment.memberId.equals(memberId)) {
                list.add(moment);
            }
        }
        return list;
    }

    /** The comments and replies on a post, oldest first. */
    public synchronized List<Comment> commentsOn(Post post) {
        return new ArrayList<>(post.comments);
    }

    public synchronized boolean greeted(String fromId, String toId) {
        return greetings.getOrDefault(fromId, Collections.emptyMap()).containsKey(toId);
    }

    /** Whether the member posted a moment; today's only when today is set (so too the three below). */
    synchronized boolean posted(String memberId, boolean today) {
        return moments.stream().anyMatch(moment -> moment.memberId.equals(memberId) && (!today || Wallet.today(moment.createTime)));
    }

    synchronized boolean commented(String memberId, boolean today) {
        return comments.values().stream().anyMatch(comment -> comment.post instanceof Moment
                && comment.memberId.equals(memberId) && (!today || Wallet.today(comment.createTime)));
    }

    synchronized boolean liked(String memberId, boolean today) {
        return moments.stream().anyMatch(moment -> moment.likes.containsKey(memberId) && (!today || Wallet.today(moment.likes.get(memberId))));
    }

    synchronized boolean greeted(String memberId, boolean today) {
        return greetings.getOrDefault(memberId, Collections.emptyMap()).values().stream().anyMatch(time -> !today || Wallet.today(time));
    }

    static void register(Backend backend, Store store) {
        Moments m = of(store);
        backend.on("moments/release", (form, caller, reply) -> {
            m.release(caller, form);
            reply.message = "发布成功";
            return null;
        });
        backend.on("moments/index", (form, caller, reply) -> m.beans(caller, m.feed(caller), form));
        backend.on("moments/pageQuery", (form, caller, reply) -> {
            String id = form.getOrDefault("targetMemberId", "").trim();
            return m.beans(caller, m.of(m.user(id.isEmpty() ? caller.id : id).id), form);
        });
        backend.on("moments/queryTotal", (form, caller, reply) -> m.of(caller.id).size());
        backend.on("moments/browse", (form, caller, reply) -> {
            Moment moment = m.moment(form.get("momentsId"));
            synchronized (m) {
                moment.browseTotal++;
            }
            return null;
        });
        backend.on("moments/like", (form, caller, reply) -> {
            m.like(m.moment(form.get("momentsId")).likes, caller, form.get("likeFlag"));
            return null;
        });
        backend.on("moments/pronounce", (form, caller, reply) -> {
            Moment moment = m.moment(form.get("momentsId"));
            String type = form.getOrDefault("type", "");
            if (!REACTIONS.contains(type)) {
                throw new Backend.ApiError("0", "参数错误");
            }
            synchronized (m) {
                if (moment.reactions.containsKey(caller.id)) {
                    throw new Backend.ApiError("0", "您已经表态");
                }
                moment.reactions.put(caller.id, type);
            }
            return null;
        });
        backend.on("moments/delete", (form, caller, reply) -> {
            Moment moment = m.moment(form.get("momentsId"));
            if (!moment.memberId.equals(caller.id)) {
                throw new Backend.ApiError("0", "只能删除自己的动态");
            }
            synchronized (m) {
                moment.deleted = true;
            }
            reply.message = "删除成功";
            return null;
        });

        backend.on("momentsComment/pageQuery", (form, caller, reply) ->
                m.commentBeans(caller, m.roots(m.moment(form.get("momentsId"))), form, 3));
        backend.on("momentsComment/pageQuerySub", (form, caller, reply) ->
                m.commentBeans(caller, m.replies(m.comment(form.get("rootCommentId"))), form, 0));
        backend.on("momentsComment/release", (form, caller, reply) ->
                m.commentBean(caller, m.comment(caller, m.moment(form.get("momentsId")), null, form), 0));
        backend.on("momentsComment/releaseSub", (form, caller, reply) -> {
            Comment parent = m.comment(form.get("parentCommentId"));
            return m.commentBean(caller, m.comment(caller, parent.post, parent, form), 0);
        });
        backend.on("momentsComment/like", (form, caller, reply) -> {
            m.like(m.comment(form.get("commentId")).likes, caller, form.get("likeFlag"));
            return null;
        });

        backend.on("member/greeted", (form, caller, reply) -> {
            // the screens send the greeted member in MID (and the greeting type, 1, in anchorId)
            Store.User target = m.user(form.get("MID"));
            if (target.id.equals(caller.id)) {
                throw new Backend.ApiError("0", "不能和自己打招呼");
            }
            synchronized (m) {
                m.greetings.computeIfAbsent(caller.id, k -> new LinkedHashMap<>()).put(target.id, System.currentTimeMillis());
            }
            backend.sendImMessage(caller.id, target.id, greeting(caller, target));
            reply.message = "打招呼成功";
            return null;
        });

        backend.on("moments/pageQueryLikeNotify", (form, caller, reply) -> m.likeNotices(caller, form, true));
        backend.on("moments/pageQueryMyLike", (form, caller, reply) -> m.likeNotices(caller, form, false));
        backend.on("moments/pageQueryCommentNotify", (form, caller, reply) -> m.commentNotices(caller, form));
        Videos.register(backend, store);
    }

    /** The greeting as the app's own greetings are sent (CustomMessageBean, msgSource "sayHello"). */
    private static String greeting(Store.User from, Store.User to) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fromUser", Map.of("memberId", from.id, "nickname", from.nickname, "photo", from.photo, "selfSend", "1"));
        data.put("toUser", Map.of("memberId", to.id, "nickname", to.nickname, "photo", to.photo, "selfSend", "1"));
        data.put("msgType", "word");
        data.put("content", Home.greeting(from));
        data.put("time", System.currentTimeMillis());
        data.put("msgSource", "sayHello");
        return new Gson().toJson(Map.of("data", data));
    }

    // ---- the store's work ----

    private synchronized long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    synchronized int newId() {
        return nextId++;
    }

    private synchronized void release(Store.User caller, Map<String, String> form) throws Backend.ApiError {
        Moment moment = new Moment(nextId++, caller.id, now(), form);
        if (moment.content.isEmpty()) {
            throw new Backend.ApiError("0", "动态文字不能为空");
        }
        if (moment.photoUrlList.isEmpty() && moment.videoUrl.isEmpty()) {
            throw new Backend.ApiError("0", "动态视频或图片不能为空");
        }
        moments.add(moment);
    }

    private synchronized List<Moment> live() {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : moments) {
            if (!moment.deleted) {
                list.add(0, moment);
            }
        }
        return list;
    }

    /** Everyone's moments, newest first, less those of members that the caller and they have blocked. */
    private List<Moment> feed(Store.User caller) {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : live()) {
            if (!Users.of(store).blocked(caller.id, moment.memberId)) {
                list.add(moment);
            }
        }
        return list;
    }

    synchronized void like(Map<String, Long> likes, Store.User caller, String flag) throws Backend.ApiError {
        if ("1".equals(flag)) {
            likes.putIfAbsent(caller.id, now());
        } else if ("0".equals(flag)) {
            likes.remove(caller.id);
        } else {
            throw new Backend.ApiError("0", "参数错误");
        }
    }

    private synchronized Moment moment(String id) throws Backend.ApiError {
        for (Moment moment : moments) {
            if (String.valueOf(moment.id).equals(id) && !moment.deleted) {
                return moment;
            }
        }
        throw new Backend.ApiError("0", "动态不存在");
    }

    synchronized Comment comment(String id) throws Backend.ApiError {
        Comment comment = null;
        try {
            comment = comments.get(Integer.parseInt(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            // no such comment
        }
        if (comment == null || comment.post.deleted) {
            throw new Backend.ApiError("0", "评论不存在");
        }
        return comment;
    }

    /** Adds a comment on the post, or a reply to parent, from the form's content. */
    synchronized Comment comment(Store.User caller, Post post, Comment parent, Map<String, String> form) throws Backend.ApiError {
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Backend.ApiError("0", "评论不能为空");
        }
        int rootId = parent == null ? 0 : parent.rootId == 0 ? parent.id : parent.rootId;
        Comment comment = new Comment(nextId++, post, caller.id, content, rootId, parent == null ? 0 : parent.id, now());
        comments.put(comment.id, comment);
        post.comments.add(comment);
        return comment;
    }

    synchronized List<Comment> roots(Post post) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : post.comments) {
            if (comment.rootId == 0) {
                list.add(comment);
            }
        }
        return list;
    }

    synchronized List<Comment> replies(Comment root) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : root.post.comments) {
            if (comment.rootId == root.id) {
                list.add(comment);
            }
        }
        return list;
    }

    Store.User user(String id) throws Backend.ApiError {
        Store.User user = id == null ? null : store.userById(id.trim());
        if (user == null) {
            throw new Backend.ApiError("0", "用户不存在");
        }
        return user;
    }

    // ---- beans ----

    /** DynamicListBean's fields, isLike and isPronounce as seen by the caller. */
    private synchronized List<Map<String, Object>> beans(Store.User caller, List<Moment> list, Map<String, String> form) throws Backend.ApiError {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Moment moment : Users.page(list, form)) {
            Store.User author = store.userById(moment.memberId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", moment.id);
            bean.put("memberId", Integer.parseInt(author.id));
            bean.put("nickname", author.nickname);
            bean.put("photo", author.photo);
            bean.put("sex", "2".equals(author.sex) ? 2 : 1);
            bean.put("age", Users.age(author));
            bean.put("city", moment.city);
            bean.put("content", moment.content);
            bean.put("photoUrlList", moment.photoUrlList);
            bean.put("videoPhotoUrl", moment.videoPhotoUrl);
            bean.put("videoUrl", moment.videoUrl);
            bean.put("createTime", moment.createTime);
            bean.put("isVerify", 1);
            bean.put("browseTotal", moment.browseTotal);
            bean.put("commentTotal", moment.comments.size());
            bean.put("likeTotal", moment.likes.size());
            bean.put("isLike", moment.likes.containsKey(caller.id) ? 1 : 0);
            bean.put("isPronounce", moment.reactions.containsKey(caller.id) ? 1 : 0);
            String[] totals = {"pronounceGaolengTotal", "pronounceHaoyeTotal", "pronounceKuxiaoTotal", "pronounceLikeTotal"};
            for (int i = 0; i < totals.length; i++) {
                bean.put(totals[i], Collections.frequency(moment.reactions.values(), REACTIONS.get(i)));
            }
            beans.add(bean);
        }
        return beans;
    }

    /** DynamicCommentBean's (and VideoCommentBean's) fields, with up to subs of its replies. */
    synchronized Map<String, Object> commentBean(Store.User caller, Comment comment, int subs) {
        Store.User author = store.userById(comment.memberId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentId", comment.id);
        bean.put("rootCommentId", comment.rootId);
        bean.put("commentMemberId", Integer.parseInt(author.id));
        bean.put("nickname", author.nickname);
        bean.put("photo", author.photo);
        bean.put("content", comment.content);
        bean.put("createTime", comment.createTime);
        bean.put("isLike", comment.likes.containsKey(caller.id) ? 1 : 0);
        bean.put("likeTotal", comment.likes.size());
        if (comment.rootId == 0) {
            List<Comment> replies = replies(comment);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment reply : replies.subList(0, Math.min(subs, replies.size()))) {
                list.add(commentBean(caller, reply, 0));
            }
            bean.put("subCommentTotal", replies.size());
            bean.put("subCommentList", list);
            bean.put("subCommentPageIndex", 1);
        } else {
            Comment parent = comments.get(comment.parentId);
            Store.User parentAuthor = store.userById(parent.memberId);
            bean.put("parentCommentId", parent.id);
            bean.put("parentCommentMemberId", Integer.parseInt(parentAuthor.id));
            bean.put("parentNickname", parentAuthor.nickname);
        }
        return bean;
    }

    synchronized List<Map<String, Object>> commentBeans(Store.User caller, List<Comment> list, Map<String, String> form, int subs) throws Backend.ApiError {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Comment comment : Users.page(list, form)) {
            beans.add(commentBean(caller, comment, subs));
        }
        return beans;
    }

    /** Every post, moments and member videos, that is not deleted. */
    private synchronized List<Post> posts() {
        List<Post> all = new ArrayList<>(moments);
        all.addAll(Videos.of(store).all());
        all.removeIf(post -> post.deleted);
        return all;
    }

    /**
     * StarBean's fields: others' likes of the caller's posts (toMe), or the caller's likes of others'
     * posts, newest first; the member shown is the liker, or the author.
     */
    private synchronized List<Map<String, Object>> likeNotices(Store.User caller, Map<String, String> form, boolean toMe) throws Backend.ApiError {
        List<Object[]> found = new ArrayList<>();
        for (Post post : posts()) {
            for (Map.Entry<String, Long> like : post.likes.entrySet()) {
                boolean mine = post.memberId.equals(caller.id);
                boolean byMe = like.getKey().equals(caller.id);
                if (mine != byMe && (toMe ? mine : byMe)) {
                    found.add(new Object[]{like.getValue(), post, toMe ? like.getKey() : post.memberId});
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Object[] notice : Users.page(found, form)) {
            Post post = (Post) notice[1];
            Store.User member = store.userById((String) notice[2]);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("likeMemberId", Integer.parseInt(member.id));
            bean.put("nickname", member.nickname);
            bean.put("photo", member.photo);
            if (post instanceof Moment && !((Moment) post).photoUrlList.isEmpty()) {
                bean.put("photoUrlList", ((Moment) post).photoUrlList);
            }
            bean.put("videoPhotoUrl", post.cover());
            beans.add(bean);
        }
        return beans;
    }

    /** CommentRecordBean's fields: others' comments on the caller's posts and replies to the caller's comments, newest first. */
    private synchronized List<Map<String, Object>> commentNotices(Store.User caller, Map<String, String> form) throws Backend.ApiError {
        List<Comment> found = new ArrayList<>();
        for (Post post : posts()) {
            for (Comment comment : post.comments) {
                Comment parent = comments.get(comment.parentId);
                boolean toMe = parent == null ? post.memberId.equals(caller.id) : parent.memberId.equals(caller.id);
                if (toMe && !comment.memberId.equals(caller.id)) {
                    found.add(comment);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Comment comment : Users.page(found, form)) {
            Store.User author = store.userById(comment.memberId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("commentMemberId", Integer.parseInt(author.id));
            bean.put("nickname", author.nickname);
            bean.put("photo", author.photo);
            bean.put("content", comment.content);
            bean.put("videoFirstPhotoUrl", comment.post.cover());
            bean.put("createTime", comment.createTime);
            beans.add(bean);
        }
        return beans;
    }
}
