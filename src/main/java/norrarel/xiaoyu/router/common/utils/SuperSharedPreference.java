/*
 * Implements SharedPreferences purely by delegation. Every read, the editor and listener
 * registration go to the wrapped instance, and this class adds no caching, defaults or behavior of
 * its own.
 */
package norrarel.xiaoyu.router.common.utils;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 包装类：所有读写都转交给传入的 SharedPreferences。
 */
public class SuperSharedPreference implements SharedPreferences {

    /**
     * Must be non-null: the constructor does not check it, and every method dereferences it.
     */
    private final SharedPreferences preferences;

    public SuperSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return preferences.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public Editor edit() {
        // The returned Editor belongs to the wrapped preferences, so commit and apply write that
        // storage directly and never pass back through this wrapper.
        return preferences.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners are registered on the wrapped object, so change callbacks receive that object,
        // not this wrapper, as their SharedPreferences argument.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
