/*
 * A lazily created single instance wraps LitePal queries on the Effect table. Reads return at once
 * on the calling thread, while saving hands control back through the main looper.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager;

import android.os.Handler;
import android.os.Looper;

import org.litepal.LitePal;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.interfaces.OnContinueListener;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;

/**
 * The filter table (LitePal). Writes finish before their listener is posted to the main thread.
 */
public class EffectDBManager {

    private static EffectDBManager instance;

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized EffectDBManager getInstance() {
        if (instance == null) {
            instance = new EffectDBManager();
        }
        return instance;
    }

    public int countAllEffect() {
        return LitePal.count(Effect.class);
    }

    public void insertAllData(List<Effect> effects, OnContinueListener listener) {
        saveAllEffect(effects, listener);
    }

    public List<Effect> getAllEffectFilter() {
        return LitePal.findAll(Effect.class);
    }

    public List<Effect> getEffectFilter(boolean visible) {
        // visible is matched as the text "1" or "0".
        return LitePal.where("visible = ?", visible ? "1" : "0").find(Effect.class);
    }

    /**
     * Rows already stored are updated in place.
     */
    public void saveAllEffect(List<Effect> effects, OnContinueListener listener) {
        LitePal.saveAll(effects);
        // Posted even when called on the main thread, so the listener runs after the current
        // message rather than inline.
        new Handler(Looper.getMainLooper()).post(listener::onContinue);
    }
}
