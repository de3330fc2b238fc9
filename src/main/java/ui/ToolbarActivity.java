package ui;

import android.annotation.SuppressLint;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import org.drarolin.nca.R;

import app.sdk.AppContextHolder;

/**
 * Base activity with a toolbar on top of a content stub. setupToolbar styles the toolbar, installs
 * it as the action bar and shows a close icon. It then inflates the subclass's content layout into
 * the stub and calls onContentInflated.
 */
@SuppressLint("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public abstract class ToolbarActivity<P extends BasePresenter> extends BaseActivity<P> {

    public Toolbar toolbar;

    @Override
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.instabug_toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {

            toolbar.setBackgroundColor(AppContextHolder.getPrimaryColor());
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(R.drawable.ibg_core_ic_close);
        }

        // The stub is not null-checked, so the layout must contain instabug_content; a ViewStub
        // can only be inflated once, so this method must run once.
        ViewStub contentStub = (ViewStub) findViewById(R.id.instabug_content);
        contentStub.setLayoutResource(getContentLayoutId());
        contentStub.inflate();
        // Called after inflation so that the subclass can look up its content views.
        onContentInflated();
    }

    @Override
    public int getLayoutId() {
        // The shared layout that holds the toolbar and the content stub.
        return R.layout.instabug_toolbar_activity;
    }

    public abstract int getContentLayoutId();

    public abstract void onContentInflated();
}
