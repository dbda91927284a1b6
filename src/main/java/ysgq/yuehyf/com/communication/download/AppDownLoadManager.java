/*
 * Tracks the running downloads in a singleton map from tag to helper. Helpers add and remove
 * themselves, and callers look up or cancel by tag. Null tags are never stored.
 */
package ysgq.yuehyf.com.communication.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads running now, by tag.
 */
public class AppDownLoadManager {
    private static final AppDownLoadManager INSTANCE = new AppDownLoadManager();
    private final Map<String, AppDownLoadHelper> helpers = new ConcurrentHashMap<>();

    public static AppDownLoadManager getInstance() {
        return INSTANCE;
    }

    public AppDownLoadHelper getHelperByTag(String tag) {
        return tag == null ? null : helpers.get(tag);
    }

    public void cancelHelperByTag(String tag) {
        AppDownLoadHelper helper = tag == null ? null : helpers.remove(tag);
        if (helper != null) helper.cancel();
    }

    void add(String tag, AppDownLoadHelper helper) {
        if (tag != null) helpers.put(tag, helper);
    }

    /**
     * Removes the entry only while the tag still maps to this helper, so a newer download under
     * the same tag keeps its entry.
     */
    void remove(String tag, AppDownLoadHelper helper) {
        if (tag != null) helpers.remove(tag, helper);
    }
}
