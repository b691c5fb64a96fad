/*
 * Lists every filter effect in an expandable list, grouped by group name, and saves visibility
 * edits when the user leaves. initData installs an empty adapter, then starts an AsyncTask. The
 * task reads all effects from EffectDBManager off the main thread, builds the groups and hands
 * them to the adapter. onBackPressed finishes at once if the adapter reports no change. Otherwise
 * it saves every effect and finishes with RESULT_OK from the save callback.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.FilterExpanderAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;
import nt.gttm.filtersforpictures.photoeditor.dataManager.EffectDBManager;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.models.FilterGroup;

public class FilterManagerActivity extends BaseActivity {
    private static final String TAG = FilterManagerActivity.class.getName();

    private FilterExpanderAdapter expanderAdapter;
    private ExpandableListView elvFilter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        elvFilter = findViewById(R.id.elv_filter);
    }

    @Override
    protected void initData() {
        expanderAdapter = new FilterExpanderAdapter(this, new ArrayList<>());
        elvFilter.setAdapter(expanderAdapter);
        new ProcessDataAsync().execute();
    }

    @Override
    protected void initAction() {

    }

    @Override
    public String getActionBarTitle() {
        return "Filter Manager";
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_presets;
    }

    private class ProcessDataAsync extends AsyncTask<Void, Void, List<FilterGroup>> {

        @Override
        protected List<FilterGroup> doInBackground(Void... voids) {
            List<Effect> effects = EffectDBManager.getInstance().getAllEffectFilter();

            // LinkedHashMap keeps the groups in the order their first effect appears in the query
            // result.
            Map<String, FilterGroup> filterGroupMap = new LinkedHashMap<>();
            for (Effect effect : effects) {
                FilterGroup filterGroup = filterGroupMap.get(effect.getGroupName());
                // A group stays visible only if all its effects are visible, and countVisible
                // counts the visible ones. Example: effects A visible, B hidden and C visible in
                // one group give countVisible 2 and visible false.
                if (filterGroup != null) {
                    if (effect.isVisible()) {
                        filterGroup.setCountVisible(filterGroup.getCountVisible() + 1);
                    }else filterGroup.setVisible(false);
                    filterGroup.getChildren().add(effect);
                }else {
                    filterGroup = new FilterGroup();
                    filterGroup.setVisible(false);
                    filterGroup.setNameGroup(effect.getGroupName());
                    List<Effect> effectList = new ArrayList<>();
                    effectList.add(effect);
                    filterGroup.setChildren(effectList);
                    filterGroup.setVisible(effect.isVisible());
                    filterGroup.setCountVisible(effect.isVisible() ? 1 : 0);

                }
                // For an existing group this puts back the same object; only a newly created group
                // needs the put.
                filterGroupMap.put(effect.getGroupName(), filterGroup);
            }
            return new ArrayList<>(filterGroupMap.values());
        }

        @Override
        protected void onPostExecute(List<FilterGroup> filterGroups) {
            // The adapter is updated only when both it and the result list exist.
            if (expanderAdapter != null && filterGroups != null) {
                expanderAdapter.updateData(filterGroups);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unchanged data, or no adapter at all, closes the screen without saving or setting a
        // result.
        if (expanderAdapter == null || !expanderAdapter.isChanged()) {
            finish();
            return;
        }

        // All effects are flattened back in group order, unchanged ones included, so the whole
        // list is saved.
        List<FilterGroup> filterGroups = expanderAdapter.getFilterGroupList();
        List<Effect> effectList = new ArrayList<>();
        for (FilterGroup filterGroup : filterGroups) {
            effectList.addAll(filterGroup.getChildren());
        }

        // The result is set and the screen finishes only when the save callback runs, so the
        // screen stays open until then.
        EffectDBManager.getInstance().saveAllEffect(effectList, () -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }
}
