// Part of the backend stand-in (see Backend): my profile (member/update and what waits for review, the
// self-introduction, the dictionaries it picks from), photo album, own videos, voice signature and voice
// posts, and verification: real-person photo, ID card, bound phone, beauty certification.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Profile {

    static final int MAX_PHOTOS = 8;
    /** Voice posts a user may release a day; a recording shorter than MIN_VOICE_SECONDS is refused. */
    static final int VOICE_DAILY_LIMIT = 3;
    static final int MIN_VOICE_SECONDS = 6;
    static final long NICKNAME_INTERVAL = 7L * 24 * 60 * 60 * 1000;
    private static final int PAGE_SIZE = 20;
    private static final Map<Store, Profile> ALL = new WeakHashMap<>();

    /** The dictionaries of system-dict/type that the profile screens pick from (id = position + 1). */
    private static final Map<String, List<String>> DICTS = new LinkedHashMap<>();

    static {
        DICTS.put("hobbies", Arrays.asList("旅行", "美食", "电影", "音乐", "健身", "摄影", "游戏", "阅读"));
        DICTS.put("visualizeLabel", Arrays.asList("温柔", "可爱", "御姐", "阳光", "幽默", "高冷"));
        DICTS.put("occupation", Arrays.asList("学生", "白领", "教师", "医生", "自由职业"));
        DICTS.put("maritalStatus", Arrays.asList("单身", "恋爱中", "已婚", "离异"));
        DICTS.put("education", Arrays.asList("高中", "大专", "本科", "硕士", "博士"));
        DICTS.put("income", Arrays.asList("5万以下", "5-10万", "10-20万", "20万以上"));
        DICTS.put("voiceSignatureTxtInfo", Arrays.asList("你好呀，很高兴认识你", "今天的天气和我的心情一样好"));
    }

    /** A voice post (voice/release). */
    public static class Voice {
        public final int id;
        public final String memberId;
        public final String filePath;
        public final int duration;
        public final LocalDate day = LocalDate.now();

        Voice(int id, String memberId, String filePath, int duration) {
            this.id = id;
            this.memberId = memberId;
            this.filePath = filePath;
            this.duration = duration;
        }
    }

    private final Store store;
    private final List<Map<String, Object>> photos = new ArrayList<>();
    private final List<Voice> voices = new ArrayList<>();
    private final Map<String, Map<String, Object>> introductions = new LinkedHashMap<>();
    private int nextId = 1;

    private Profile(Store store) {
        this.store = store;
    }

    /** The albums, videos, voices and introductions that a backend's store holds. */
    public static synchronized Profile of(Store store) {
        return ALL.computeIfAbsent(store, Profile::new);
    }

    /** A user's voice posts, newest first. */
    public synchronized List<Voice> voices(String memberId) {
        List<Voice> mine = new ArrayList<>();
        for (Voice voice : voices) {
            if (voice.memberId.equals(memberId)) {
                mine.add(0, voice);
            }
        }
        return mine;
    }

    synchronized boolean hasPhoto(String memberId) {
        return photos.stream().anyMatch(photo -> memberId.equals(photo.get("memberId")));
    }

    synchronized boolean introduced(String memberId) {
        return introductions.containsKey(memberId);
    }

    /** Approves what the user sent for review (avatar, voice signature, introduction), as the moderators do. */
    public synchronized void approve(String userId) {
        Store.User user = store.userById(userId);
        if (!user.pendingPhoto.isEmpty()) {
            user.photo = user.pendingPhoto;
            user.pendingPhoto = "";
        }
        if (!user.pendingVoiceSignature.isEmpty()) {
            user.voiceSignature = user.pendingVoiceSignature;
            user.voiceSignatureDuration = user.pendingVoiceSignatureDuration;
            user.pendingVoiceSignature = "";
        }
        if (user.authenticate == 2) {
            user.authenticate = 1;
        }
        Map<String, Object> introduction = introductions.get(userId);
        if (introduction != null) {
            introduction.put("isVerify", "1");
        }
    }

    /** The tags of a dictionary, with the given ids only when ids is not null ("1,3"). */
    static List<Map<String, Object>> tags(String type, String ids) {
        List<Map<String, Object>> tags = new ArrayList<>();
        List<String> names = DICTS.getOrDefault(type, new ArrayList<>());
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        for (int i = 0; i < names.size(); i++) {
            if (wanted == null || wanted.contains(String.valueOf(i + 1))) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", String.valueOf(i + 1));
                tag.put("name", names.get(i));
                tag.put("color", "FF6A8B");
                tags.add(tag);
            }
        }
        return tags;
    }

    /** True when the user has filled in the profile that beauty certification asks for. */
    static boolean complete(Store.User user) {
        return !user.photo.isEmpty() && !user.signature.isEmpty() && !user.nativeCity.isEmpty()
                && user.height > 0 && user.weight > 0;
    }

    static void register(Backend backend, Store store) {
        Profile profile = of(store);
        backend.on("member/update", (form, caller, reply) -> {
            profile.update(caller, form);
            return null;
        });
        backend.on("member/verify-info", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("nickname", caller.nickname);
            bean.put("nicknameHasVerify", false);
            bean.put("signature", caller.signature);
            bean.put("signatureHasVerify", false);
            bean.put("photo", caller.pendingPhoto);
            bean.put("photoHasVerify", !caller.pendingPhoto.isEmpty());
            bean.put("voiceSignatureUrl", caller.pendingVoiceSignature);
            bean.put("voiceSignatureDuration", caller.pendingVoiceSignatureDuration);
            bean.put("voiceSignatureHasVerify", !caller.pendingVoiceSignature.isEmpty());
            return bean;
        });
        backend.on("memberIntroduce/query", (form, caller, reply) -> {
            synchronized (profile) {
                return profile.introductions.get(user(store, form.get("targetMemberId")).id);
            }
        });
        backend.on("memberIntroduce/save", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("memberId", caller.id);
            bean.put("content", Accounts.required(form, "content", "请填写自我介绍"));
            bean.put("photoPath", form.getOrDefault("photoPath", ""));
            bean.put("isVerify", "0");
            synchronized (profile) {
                profile.introductions.put(caller.id, bean);
            }
            return null;
        });

        backend.on("member-photo/page-query", (form, caller, reply) -> {
            String memberId = user(store, form.get("memberId")).id;
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (profile) {
                for (Map<String, Object> photo : profile.photos) {
                    if (memberId.equals(photo.get("memberId"))) {
                        list.add(photo);
                    }
                }
            }
            return page(list, form);
        });
        backend.on("member-photo/release", (form, caller, reply) -> {
            String path = Accounts.required(form, "photoPath", "请选择图片");
            synchronized (profile) {
                if (profile.photos.stream().filter(p -> caller.id.equals(p.get("memberId"))).count() >= MAX_PHOTOS) {
                    throw new Backend.ApiError("0", "最多上传" + MAX_PHOTOS + "张图片");
                }
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("id", profile.nextId++);
                photo.put("memberId", caller.id);
                photo.put("photoPath", path);
                photo.put("width", number(form.get("width")));
                photo.put("height", number(form.get("height")));
                photo.put("isVerify", "1");
                profile.photos.add(photo);
                return photo;
            }
        });
        backend.on("member-photo/delete", (form, caller, reply) -> {
            synchronized (profile) {
                if (!profile.photos.removeIf(p -> caller.id.equals(p.get("memberId")) && p.get("id").toString().equals(form.get("id")))) {
                    throw new Backend.ApiError("0", "图片不存在");
                }
            }
            return null;
        });

        backend.on("member-video/page-query", (form, caller, reply) -> {
            String memberId = user(store, form.get("memberId")).id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Videos.Video video : Videos.of(store).all()) {
                if (video.memberId.equals(memberId)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", video.id);
                    bean.put("videoPath", video.videoPath);
                    bean.put("videoFirstPhotoUrl", video.cover);
                    bean.put("isVerify", "1");
                    list.add(0, bean);
                }
            }
            return page(list, form);
        });
        backend.on("member-video/release", (form, caller, reply) -> {
            Accounts.required(form, "videoPath", "请选择视频");
            // the short-video feed (Videos) shows it to others
            Videos.Video video = Videos.of(store).add(caller.id, form.get("videoPath"),
                    form.getOrDefault("videoFirstPhotoUrl", ""), form.getOrDefault("describe", ""), form.getOrDefault("city", ""));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", video.id);
            bean.put("videoPath", video.videoPath);
            bean.put("videoFirstPhotoUrl", video.cover);
            bean.put("isVerify", "1");
            return bean;
        });
        backend.on("member-video/delete", (form, caller, reply) -> {
            if (!Videos.of(store).remove(caller.id, form.get("videoId"))) {
                throw new Backend.ApiError("0", "视频不存在");
            }
            return null;
        });

        backend.on("voice/voiceInfoAll", (form, caller, reply) -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            String[][] scripts = {{"自我介绍", "嗨，我是一个喜欢旅行和美食的人"}, {"晚安", "今天辛苦啦，早点休息，晚安"}};
            for (int i = 0; i < scripts.length; i++) {
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("id", i + 1);
                content.put("title", scripts[i][0]);
                content.put("content", scripts[i][1]);
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("tag", scripts[i][0]);
                group.put("contentArray", List.of(content));
                groups.add(group);
            }
            return groups;
        });
        backend.on("voice/dayCount", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("data", profile.releasedToday(caller.id) >= VOICE_DAILY_LIMIT ? 1 : 0);
            return bean;
        });
        backend.on("voice/release", (form, caller, reply) -> {
            int duration = number(form.get("duration"));
            String path = Accounts.required(form, "filePath", "请先录制声音");
            if (duration < MIN_VOICE_SECONDS) {
                throw new Backend.ApiError("0", "最小录制时长" + MIN_VOICE_SECONDS + "秒");
            }
            synchronized (profile) {
                if (profile.releasedToday(caller.id) >= VOICE_DAILY_LIMIT) {
                    throw new Backend.ApiError("0", "抱歉！您今日录制声音已达上限，请明天再来哦！");
                }
                profile.voices.add(new Voice(profile.nextId++, caller.id, path, duration));
            }
            return null;
        });
        backend.on("voice/delete", (form, caller, reply) -> {
            synchronized (profile) {
                if (!profile.voices.removeIf(v -> v.memberId.equals(caller.id) && String.valueOf(v.id).equals(form.get("voiceId")))) {
                    throw new Backend.ApiError("0", "声音不存在");
                }
            }
            return null;
        });
        backend.on("voice/pageQueryRelease", (form, caller, reply) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Voice voice : profile.voices(caller.id)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", voice.id);
                bean.put("filePath", voice.filePath);
                bean.put("duration", voice.duration);
                list.add(bean);
            }
            return page(list, form);
        });

        backend.on("member/authenticate", (form, caller, reply) -> {
            String camera = Accounts.required(form, "authPhotoPath", "请先拍摄照片");
            String avatar = Accounts.required(form, "photoPath", "请先更换头像");
            if (!stored(store, caller, camera) || !stored(store, caller, avatar)) {
                throw new Backend.ApiError("0", "认证失败，请重新拍摄");
            }
            caller.photo = avatar;
            caller.pendingPhoto = "";
            caller.authenticate = "manual".equals(form.get("type")) ? 2 : 1;
            return null;
        });
        backend.on("member/idAuthenticate", (form, caller, reply) -> {
            String name = Accounts.required(form, "name", "请输入真实姓名");
            String idNo = Accounts.required(form, "idNo", "请输入身份证号").toUpperCase();
            if (!validIdNo(idNo)) {
                throw new Backend.ApiError("0", "身份证号码有误");
            }
            caller.realName = name;
            caller.idNo = idNo;
            reply.message = "认证成功";
            return null;
        });
        backend.on("member/fruitBindMobile", (form, caller, reply) -> {
            String mobile = Accounts.required(form, "mobile", "请输入手机号");
            if (!store.useSmsCode(mobile, form.get("code"))) {
                throw new Backend.ApiError("0", "验证码错误");
            }
            for (Store.User other : store.users()) {
                if (other != caller && mobile.equals(other.boundMobile)) {
                    throw new Backend.ApiError("0", "该手机号已被绑定");
                }
            }
            caller.boundMobile = mobile;
            return null;
        });
        backend.on("member/checkApplyCertified", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("authenticate", caller.authenticate == 1);
            bean.put("personalInfo", complete(caller));
            bean.put("mobile", !caller.boundMobile.isEmpty());
            bean.put("idAuthenticate", !caller.idNo.isEmpty());
            return bean;
        });
        backend.on("member/apply-status", (form, caller, reply) -> {
            Map<String, Object> bean = new LinkedHashMap<>(caller.application);
            bean.put("status", caller.applyStatus);
            return bean;
        });
        backend.on("member/apply", (form, caller, reply) -> {
            if (form.isEmpty()) {
                if (caller.authenticate != 1 || caller.idNo.isEmpty() || !complete(caller) || caller.boundMobile.isEmpty()) {
                    throw new Backend.ApiError("0", "请先完成认证条件");
                }
            } else if ("2".equals(form.get("submitStep"))) {
                if (!store.useSmsCode(form.getOrDefault("mobile", ""), form.get("code"))) {
                    throw new Backend.ApiError("0", "验证码错误");
                }
                caller.boundMobile = form.get("mobile");
            }
            caller.application.putAll(form);
            if (form.isEmpty() || "4".equals(form.get("submitStep"))) {
                caller.applyStatus = 0;
            }
            return null;
        });
    }

    /** member/update: the fields that the profile screens send; an avatar and a voice signature wait for review. */
    private void update(Store.User user, Map<String, String> form) throws Backend.ApiError {
        String nickname = form.get("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) {
                throw new Backend.ApiError("0", "昵称不能为空！");
            }
            long now = System.currentTimeMillis();
            if (user.nicknameUpdateTime > 0 && now - user.nicknameUpdateTime < NICKNAME_INTERVAL) {
                throw new Backend.ApiError("0", "昵称7天内只能修改一次");
            }
            user.nickname = nickname;
            user.nicknameUpdateTime = now;
        }
        if (form.containsKey("birthday")) {
            try {
                user.birthday = LocalDate.parse(form.get("birthday")).toString();
            } catch (RuntimeException e) {
                throw new Backend.ApiError("0", "生日格式错误");
            }
            user.constellation = form.getOrDefault("constellation", "");
        }
        if (form.containsKey("photo")) {
            user.pendingPhoto = Accounts.required(form, "photo", "请选择头像");
        }
        if (form.containsKey("voiceSignature")) {
            user.pendingVoiceSignature = Accounts.required(form, "voiceSignature", "请先录制语音签名");
            user.pendingVoiceSignatureDuration = number(form.get("voiceSignatureDuration"));
            if (user.pendingVoiceSignatureDuration < MIN_VOICE_SECONDS) {
                user.pendingVoiceSignature = "";
                throw new Backend.ApiError("0", "最小录制时长" + MIN_VOICE_SECONDS + "秒");
            }
        }
        user.signature = form.getOrDefault("signature", user.signature);
        user.nativeProvince = form.getOrDefault("nativeProvince", user.nativeProvince);
        user.nativeCity = form.getOrDefault("nativeCity", user.nativeCity);
        user.hobbies = form.getOrDefault("hobbies", user.hobbies);
        user.occupation = form.getOrDefault("occupation", user.occupation);
        user.maritalStatus = form.getOrDefault("maritalStatus", user.maritalStatus);
        user.education = form.getOrDefault("education", user.education);
        user.incomeLevel = form.getOrDefault("income", user.incomeLevel);
        if (form.containsKey("height")) {
            user.height = number(form.get("height"));
        }
        if (form.containsKey("weight")) {
            user.weight = number(form.get("weight"));
        }
    }

    private synchronized int releasedToday(String memberId) {
        return (int) voices.stream().filter(v -> v.memberId.equals(memberId) && v.day.equals(LocalDate.now())).count();
    }

    /** True when the URL names an object that the user uploaded to the object storage. */
    private static boolean stored(Store store, Store.User user, String url) {
        String key = url.replaceFirst("^https?://[^/]+/+", "");
        return key.startsWith("app/" + user.id + "/") && store.object(key) != null;
    }

    /** An 18-character mainland ID number: 17 digits and a check character (ISO 7064 MOD 11-2). */
    private static boolean validIdNo(String idNo) {
        if (!idNo.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == idNo.charAt(17);
    }

    private static Store.User user(Store store, String id) throws Backend.ApiError {
        Store.User user = id == null ? null : store.userById(id.trim());
        if (user == null) {
            throw new Backend.ApiError("0", "用户不存在");
        }
        return user;
    }

    private static int number(String value) throws Backend.ApiError {
        try {
            return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("0", "参数错误");
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) throws Backend.ApiError {
        int index = Math.max(1, number(form.getOrDefault("pageIndex", "1")));
        int from = (index - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
