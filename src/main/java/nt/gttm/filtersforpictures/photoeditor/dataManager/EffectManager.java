/*
 * Builds the Effect tool's four panels and the static lists they show. The constructor creates
 * each panel once, wraps it in a ToolEdit under a fixed key, and updateDataBitmap later finds a
 * panel by that key to slide it in and give it the image view. The static methods build a fresh
 * list on every call. Group lists name asset folders and blend types, getListEffect expands the
 * groups into one flat list of files with a spacer before each group, and getListBlend reads the
 * blend folder.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.BlendComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.LightComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.TextureComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.WeatherComponent;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.Utils;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The Effect tool's panels (Light, Texture, Weather, Blend) and their data. A group Effect names
 * an asset folder under effects/ and the blend type ("@krblend <type> ...") of its files; a
 * texture group may add a subtract type for the lower half of its slider.
 */
public class EffectManager {
    /**
     * ToolEdit entries are keyed by these. updateDataBitmap compares its key argument against them
     * with equals, so a caller must pass one of them exactly.
     */
    private static final String KEY_LIGHT = "light";
    private static final String KEY_TEXTURE = "texture";
    private static final String KEY_WEATHER = "weather";
    private static final String KEY_BLEND = "blend";
    /**
     * The asset folder that getListBlend hands to Utils.addEffectBlend. Its text matches
     * KEY_BLEND, but it is used only as a folder name.
     */
    private static final String FOLDER_BLEND = "blend";

    /**
     * Panels in the order the constructor adds them, which is also the order getToolEffects
     * returns them in.
     */
    private List<ToolEdit> toolEffects;

    /**
     * The panels are inflated against the container but not attached; EffectComponent swaps the
     * chosen one in.
     */
    public EffectManager(AppCompatActivity activity, ViewGroup container, ComponentCallback callback) {
        toolEffects = new ArrayList<>();
        // All four components are built here with the same container and callback, so each one
        // exists before any is shown.
        toolEffects.add(new ToolEdit(KEY_LIGHT, "Light", R.drawable.ic_light, new LightComponent(activity, container, callback)));
        toolEffects.add(new ToolEdit(KEY_TEXTURE, "Texture", R.drawable.ic_texture, new TextureComponent(activity, container, callback)));
        toolEffects.add(new ToolEdit(KEY_WEATHER, "Weather", R.drawable.ic_weather, new WeatherComponent(activity, container, callback)));
        toolEffects.add(new ToolEdit(KEY_BLEND, "Blend", R.drawable.ic_blend, new BlendComponent(activity, container, callback)));
    }

    public List<ToolEdit> getToolEffects() {
        return toolEffects;
    }

    /**
     * Shows the panel with this key and hands it the image view.
     */
    public void updateDataBitmap(String key, ImageGLSurfaceView imgMain) {
        // Every entry is checked, with no early exit. An unknown key matches nothing, and no panel
        // is shown.
        for (ToolEdit tool : toolEffects) {
            if (tool.getKey().equals(key)) {
                // The panel is animated in before it receives the image view, and no completion
                // listener is passed.
                AniUtil.runViewVerticalTop(tool.getComponent().getView(), null);
                // Only the image view is passed; the uri and sticker view arguments are null.
                tool.getComponent().updateDataBitmap(null, imgMain, null);
            }
        }
    }

    public static List<Effect> getListGroupLight() {
        List<Effect> list = new ArrayList<>();
        list.add(new Effect("Bokeh", "light_bokeh", "screen"));
        list.add(new Effect("Leak", "light_leak", "screen"));
        list.add(new Effect("Flare", "light_flare", "add"));
        return list;
    }

    public static List<Effect> getListGroupTexture() {
        List<Effect> list = new ArrayList<>();
        // Dust and Grunge take a subtract type as a fourth argument, while Paper uses the
        // three-argument form.
        list.add(new Effect("Dust", "texture_dust", "add", "subtract"));
        list.add(new Effect("Grunge", "texture_grunge", "screen", "multiply"));
        list.add(new Effect("Paper", "texture_paper", "overlay"));
        return list;
    }

    public static List<Effect> getListGroupWeather() {
        List<Effect> list = new ArrayList<>();
        list.add(new Effect("Rain", "weather_rain", "screen"));
        list.add(new Effect("Snow", "weather_snow", "screen"));
        list.add(new Effect("Fog", "weather_fog", "lighten"));
        return list;
    }

    /**
     * For each group a spacer (an Effect with no name), then the group's files.
     */
    public static List<Effect> getListEffect(Activity activity, List<Effect> groups) {
        List<Effect> list = new ArrayList<>();
        for (Effect group : groups) {
            // The no-argument Effect has no name, which marks the start of each group.
            list.add(new Effect());
            // Files are appended to the same list, so the result is flat. For groups of three and
            // two files it holds seven entries, with spacers at 0 and 4.
            Utils.addEffectFile(activity.getAssets(), list, group.getType(), group.getGroupName(), group.getDir(), group.getTypeSubtract());
        }
        // An empty group list gives an empty result.
        return list;
    }

    /**
     * The Blend panel's blend types: a name and the renderer's keyword. "add" comes first, the
     * type new blend entries start with.
     */
    public static List<Effect> getListTextureType() {
        // Built anew on each call, so a caller may change its copy.
        List<Effect> list = new ArrayList<>();
        list.add(new Effect("Add", "add"));
        list.add(new Effect("Screen", "screen"));
        list.add(new Effect("Multiply", "multiply"));
        list.add(new Effect("Overlay", "overlay"));
        list.add(new Effect("Soft Light", "softlight"));
        list.add(new Effect("Hard Light", "hardlight"));
        list.add(new Effect("Lighten", "lighten"));
        list.add(new Effect("Darken", "darken"));
        list.add(new Effect("Difference", "difference"));
        list.add(new Effect("Color Dodge", "colordodge"));
        list.add(new Effect("Color Burn", "colorburn"));
        list.add(new Effect("Mix", "mix"));
        return list;
    }

    public static List<Effect> getListBlend(Activity activity) {
        List<Effect> list = new ArrayList<>();
        // Utils.addEffectBlend fills the list from the blend asset folder, read through the
        // activity's AssetManager.
        Utils.addEffectBlend(activity.getAssets(), list, FOLDER_BLEND);
        return list;
    }
}
