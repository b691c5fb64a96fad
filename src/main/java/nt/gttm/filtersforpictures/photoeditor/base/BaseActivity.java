/*
 * Subclasses supply the layout, title and back flag. Views can be looked up in initViews because
 * the content is set before it, and listeners go on last in initAction.
 */
package nt.gttm.filtersforpictures.photoeditor.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets getLayoutId() as the content, then runs initViews, initData and initAction. The action bar is
 * the shared title bar: it shows getActionBarTitle() with a back arrow when hasBack(), and is
 * hidden when there is no title.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme provides no action bar; the title settings are then skipped.
        if (actionBar != null) {
            String title = getActionBarTitle();
            if (title == null) {
                // hasBack is not consulted in this case.
                actionBar.hide();
            } else {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(hasBack());
            }
        }
        initViews(savedInstanceState);
        initData();
        initAction();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so subclass overrides of back handling
            // apply to it too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initAction();

    /**
     * Return null for a screen without the title bar.
     */
    public abstract String getActionBarTitle();

    public abstract boolean hasBack();
}
