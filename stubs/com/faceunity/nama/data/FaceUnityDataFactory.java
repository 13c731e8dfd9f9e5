// Stand-in for the FaceUnity demo module's beauty data (com.faceunity.nama.data.FaceUnityDataFactory; the
// module is not available): the skin parameters with their ranges, the colour filters, their current values,
// and the beauty switch, which the panel changes and the renderer is bound to. The parameters and filters
// are saved as JSON through PreferenceUtil; the switch is on whenever a panel opens, as its layout shows it.
package com.faceunity.nama.data;

import android.content.Context;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.R;
import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.FaceBeautyFilterBean;
import com.faceunity.nama.entity.ModelAttributeData;
import com.faceunity.nama.infe.AbstractFaceBeautyDataFactory;
import com.faceunity.nama.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceUnityDataFactory extends AbstractFaceBeautyDataFactory {

    private static final String KEY_SAVED = "face_beauty_settings";

    /** The settings as saved. */
    private static class Settings {
        Map<String, Double> params = new LinkedHashMap<>();
        int filterIndex;
        Map<String, Double> filterIntensities = new LinkedHashMap<>();
    }

    private final Gson gson = new Gson();
    /** The function panel the factory was made for (0: face beauty). */
    private final int functionIndex;
    private final ArrayList<FaceBeautyBean> skinBeauty = new ArrayList<>();
    private final HashMap<String, ModelAttributeData> ranges = new HashMap<>();
    private final ArrayList<FaceBeautyFilterBean> filters = new ArrayList<>();
    private final Map<String, Double> params = new LinkedHashMap<>();
    private int filterIndex;
    private boolean enabled = true;
    private String saved;

    public FaceUnityDataFactory(int functionIndex) {
        this.functionIndex = functionIndex;
        // Whether a parameter may be used is the licence's to say; the renderer has none.
        boolean licensed = FURenderer.getInstance().isAuthorized();
        addSkin("blur_level", 0.7, licensed);
        addSkin("color_level", 0.3, licensed);
        addSkin("red_level", 0.3, licensed);
        addSkin("sharpen", 0.2, licensed);
        int image = R.mipmap.icon_videopage_beauty_nor;
        filters.add(new FaceBeautyFilterBean("origin", image, R.string.fu_filter_origin, 0.0));
        filters.add(new FaceBeautyFilterBean("natural", image, R.string.fu_filter_natural, 0.4));
        filters.add(new FaceBeautyFilterBean("white", image, R.string.fu_filter_white, 0.4));
        filters.add(new FaceBeautyFilterBean("pink", image, R.string.fu_filter_pink, 0.4));
        filters.add(new FaceBeautyFilterBean("cool", image, R.string.fu_filter_cool, 0.4));
        saved = settingsJson();
    }

    private void addSkin(String key, double defaultV, boolean licensed) {
        skinBeauty.add(new FaceBeautyBean(key, licensed, R.string.fu_function_unlicensed));
        ranges.put(key, new ModelAttributeData(defaultV, 0.0, 1.0));
        params.put(key, defaultV);
    }

    /** Binds the renderer to these settings. */
    public void bindCurrentRenderer() {
        FURenderer.getInstance().bindBeauty(this);
    }

    @Override
    public HashMap<String, ModelAttributeData> getModelAttributeRange() {
        return ranges;
    }

    @Override
    public ArrayList<FaceBeautyBean> getSkinBeauty() {
        return skinBeauty;
    }

    @Override
    public ArrayList<FaceBeautyFilterBean> getBeautyFilters() {
        return filters;
    }

    @Override
    public synchronized int getCurrentFilterIndex() {
        return filterIndex;
    }

    @Override
    public synchronized void setCurrentFilterIndex(int index) {
        if (index >= 0 && index < filters.size()) {
            filterIndex = index;
        }
    }

    @Override
    public synchronized void onFilterSelected(String key, double intensity, int desRes) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).getKey().equals(key)) {
                filterIndex = i;
                filters.get(i).setIntensity(intensity);
                return;
            }
        }
    }

    @Override
    public synchronized double getParamIntensity(String key) {
        Double value = params.get(key);
        return value == null ? 0.0 : value;
    }

    /** Sets a skin parameter, kept within 0 and its maximum. */
    @Override
    public synchronized void updateParamIntensity(String key, double intensity) {
        ModelAttributeData range = ranges.get(key);
        if (range != null) {
            params.put(key, Math.max(0.0, Math.min(range.getMaxRange(), intensity)));
        }
    }

    @Override
    public synchronized void updateFilterIntensity(double intensity) {
        filters.get(filterIndex).setIntensity(Math.max(0.0, Math.min(1.0, intensity)));
    }

    @Override
    public synchronized void enableFaceBeauty(boolean enable) {
        enabled = enable;
    }

    @Override
    public synchronized void restoreSaved(Context context) {
        String json = PreferenceUtil.getString(context, KEY_SAVED);
        if (json.isEmpty()) {
            return;
        }
        Settings settings;
        try {
            settings = gson.fromJson(json, Settings.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (settings == null) {
            return;
        }
        if (settings.params != null) {
            for (Map.Entry<String, Double> param : settings.params.entrySet()) {
                if (param.getValue() != null) {
                    updateParamIntensity(param.getKey(), param.getValue());
                }
            }
        }
        if (settings.filterIntensities != null) {
            for (FaceBeautyFilterBean filter : filters) {
                Double intensity = settings.filterIntensities.get(filter.getKey());
                if (intensity != null) {
                    filter.setIntensity(Math.max(0.0, Math.min(1.0, intensity)));
                }
            }
        }
        setCurrentFilterIndex(settings.filterIndex);
        saved = settingsJson();
    }

    @Override
    public synchronized boolean isChangedSinceSaved() {
        return !settingsJson().equals(saved);
    }

    @Override
    public synchronized void save(Context context) {
        saved = settingsJson();
        PreferenceUtil.persistString(context, KEY_SAVED, saved);
    }

    private String settingsJson() {
        Settings settings = new Settings();
        settings.params.putAll(params);
        settings.filterIndex = filterIndex;
        for (FaceBeautyFilterBean filter : filters) {
            settings.filterIntensities.put(filter.getKey(), filter.getIntensity());
        }
        return gson.toJson(settings);
    }
}
