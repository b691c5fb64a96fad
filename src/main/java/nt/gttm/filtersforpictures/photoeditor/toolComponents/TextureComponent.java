/*
 * Drives the texture tool panel: a horizontal row of texture groups, a horizontal row of texture
 * items, a strength slider with its label, and the GL preview that the chosen texture is blended
 * onto. Both rows are built from one group list from EffectManager. Tapping a group scrolls the
 * item row to that group's header, and scrolling the item row by hand highlights the group of the
 * first visible item. Picking an item stores it as the current texture and calls processConfig,
 * which turns its type, path and slider value into a filter config and applies it to the preview
 * or removes it. Nothing reaches the preview until updateDataBitmap has supplied it.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectChildAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.EffectGroupAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectManager;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.EffectCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.widget.CustomSeekBar;
import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class TextureComponent extends BaseComponent implements EffectCallback {
    private static final String TAG = TextureComponent.class.getName();

    private EffectChildAdapter effectChildAdapter;
    private EffectGroupAdapter textureGroupsAdapter;

    private ImageView imgCollapseTexture;

    private CustomSeekBar sekProcessTexture;
    private TextView lblProcess;

    private RecyclerView rcvTextureGroup;
    private RecyclerView rcvTexture;

    private LinearLayoutManager managerEffectChild;

    /**
     * Set only by updateDataBitmap. While it is null, processConfig returns at once, so picks and
     * slider moves update the stored effect but not the picture.
     */
    private ImageGLSurfaceView imgMain;

    /**
     * True while a scroll started by a group tap is expected to move the item row. It stops
     * onScrolledFilter from changing the group highlight during the animation, and it is cleared
     * only when the row reports SCROLL_STATE_IDLE.
     */
    private boolean isScrolling;
    /**
     * The last picked texture. The slider writes its value into this object, and processConfig
     * reads the type, subtract type, path and value from it.
     */
    private Effect textureCurrent;
    private View view;

    public TextureComponent(AppCompatActivity activity, ViewGroup parent, ComponentCallback callback) {
        super(activity, parent, callback);
    }

    @Override
    protected void initViews(View view) {
        rcvTextureGroup = view.findViewById(R.id.rcv_texture_group);
        rcvTexture = view.findViewById(R.id.rcv_texture);
        sekProcessTexture = view.findViewById(R.id.sek_process_texture);
        imgCollapseTexture = view.findViewById(R.id.img_collapse_texture);
        lblProcess = view.findViewById(R.id.lbl_process);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        initTextureGroup(activity);
    }

    private void initTextureGroup(AppCompatActivity activity) {
        List<Effect> listGroupTexture = EffectManager.getListGroupTexture();
        textureGroupsAdapter = new EffectGroupAdapter(activity, listGroupTexture, this);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvTextureGroup.setLayoutManager(manager);
        rcvTextureGroup.setAdapter(textureGroupsAdapter);
        // The item row is built from the same group list as the group row, so the header names
        // looked up in onGroupCallback and onScrolledFilter line up with the group adapter's
        // names.
        initTexture(activity, listGroupTexture);
    }

    private void initTexture(AppCompatActivity activity, List<Effect> listGroup) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each item is one seventh of the display width in whole pixels: a screen 1080 pixels wide
        // gives 1080 / 7 = 154.
        int itemWidth = metrics.widthPixels / 7;
        List<Effect> listEffect = EffectManager.getListEffect(activity, listGroup);

        effectChildAdapter = new EffectChildAdapter(activity, itemWidth, listEffect, this);
        managerEffectChild = new LinearLayoutManager(activity);
        managerEffectChild.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvTexture.setLayoutManager(managerEffectChild);
        rcvTexture.setAdapter(effectChildAdapter);
    }

    private void onScrolledFilter() {
        if (!isScrolling) {
            // The group of the leftmost visible item is treated as the current group and
            // highlighted in the group row.
            int position = managerEffectChild.findFirstVisibleItemPosition();
            String groupName = effectChildAdapter.groupName(position);
            Log.e(TAG, "onScrolledFilter: " + groupName);
            textureGroupsAdapter.updateGroupSelected(groupName);
        }
    }

    @Override
    protected void initAction() {
        sekProcessTexture.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textureCurrent != null) {
                    // The value is stored on the effect first and then applied with isProgress
                    // true, which skips showing the controls and setting the slider again.
                    textureCurrent.setProcess(progress);
                    processConfig(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        imgCollapseTexture.setOnClickListener(view -> onCollapseTexture());

        rcvTexture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        Log.i(TAG, "The RecyclerView is not scrolling");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "Scrolling now");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.i(TAG, "Scroll Settling");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolledFilter();
            }
        });
    }

    private void onCollapseTexture() {
        AniUtil.hideViewVerticalBottom(view, null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_texture;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
    }

    private void processConfig(boolean isProgress) {
        if (imgMain == null || textureCurrent == null) return;
        ConfigFilter config = new ConfigFilter("Texture", "texture", null, R.drawable.ic_texture);
        if (textureCurrent.getPath() != null) {
            // A fresh pick shows the controls and moves the slider to the effect's value.
            // SeekBar.setProgress may fire onProgressChanged, which comes back here with
            // isProgress true and does not set the slider again, so the two calls do not loop.
            if (!isProgress) {
                lblProcess.setVisibility(View.VISIBLE);
                sekProcessTexture.setVisibility(View.VISIBLE);
                sekProcessTexture.setProgress(textureCurrent.getProcess());
            }
            String configString;
            // With a subtract type, the slider works in two directions around 50: above 50 it
            // blends with getType, below 50 it blends with getTypeSubtract, and the label shows
            // the signed distance from 50.
            if (textureCurrent.getTypeSubtract() != null) {
                if (textureCurrent.getProcess() > 50) {
                    // Values 51 to 100 map to twice their distance from 50: a value of 80 gives
                    // (80 - 50) * 2 = 60, and the label reads "30".
                    int alpha = (textureCurrent.getProcess() - 50) * 2;
                    configString = String.format("%s %s %s %s", " @krblend", textureCurrent.getType(), textureCurrent.getPath(), alpha);

                    lblProcess.setText(String.valueOf(textureCurrent.getProcess() - 50));
                } else if (textureCurrent.getProcess() < 50) {
                    // This mirrors the upper half: a value of 20 gives 100 - 40 = 60 on the
                    // subtract type with the label "-30", and a value of 0 gives 100.
                    int alpha = 100 - (textureCurrent.getProcess() * 2);
                    configString = String.format("%s %s %s %s", " @krblend", textureCurrent.getTypeSubtract(), textureCurrent.getPath(), alpha);

                    lblProcess.setText(String.format("-%s", String.valueOf(50 - textureCurrent.getProcess())));
                } else {
                    lblProcess.setText("0");
                    // Exactly 50 is the neutral midpoint, so it uses a fixed pixblend config
                    // instead of a krblend one.
                    configString = "@pixblend mix 0 0 0 0 0";
                }
            } else {
                // Without a subtract type, the slider value goes to krblend unchanged and the
                // label shows it as is.
                lblProcess.setText(String.valueOf(textureCurrent.getProcess()));
                configString = String.format("%s %s %s %s", " @krblend", textureCurrent.getType(), textureCurrent.getPath(), textureCurrent.getProcess());

            }
            Log.e(TAG, "processConfig: " + configString);
            config.setConfig(configString);
            // The config is applied under the ConfigFilter's key, which is the same key
            // removeConfig uses in the branch below.
            imgMain.setFilterWithConfig(config.getKey(), config);
        } else {
            lblProcess.setVisibility(View.INVISIBLE);
            sekProcessTexture.setVisibility(View.INVISIBLE);
            // An effect with no path takes the texture config off the preview and hides the slider
            // and its label.
            imgMain.removeConfig(config.getKey());
        }
    }

    @Override
    public void onGroupCallback(int position, String name) {
        int groupPosition = effectChildAdapter.getPositionByHeader(name);
        if (groupPosition >= 0) {
            // The result of willScrollTo is stored before the smooth scroll starts, so
            // onScrolledFilter ignores the onScrolled calls that this scroll produces.
            isScrolling = AniUtil.willScrollTo(groupPosition, rcvTexture);
            rcvTexture.smoothScrollToPosition(groupPosition);
            AniUtil.scrollToCenter(position, rcvTextureGroup);
        }
    }

    @Override
    public void onTypeCallback(int position, String type) {

    }

    @Override
    public void effectCallback(Effect effect) {
        // If the previous pick had a type, the new pick takes over its slider value, so switching
        // textures keeps the chosen strength. Otherwise the new effect keeps its own value.
        if (textureCurrent != null && textureCurrent.getType() != null) {
            effect.setProcess(textureCurrent.getProcess());
        }
        textureCurrent = effect;
        processConfig(false);
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemoveConfig) {
        // Only logs a message; the applied texture and the current selection stay as they are.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }
}
