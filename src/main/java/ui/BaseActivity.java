package ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.sdk.InternalActivity;

/**
 * The base of the SDK's screens that ToolbarActivity extends: shows getLayoutId, then lets the
 * screen set up its toolbar (ToolbarActivity inflates its content there).
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements InternalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupToolbar();
    }

    public abstract int getLayoutId();

    public abstract void setupToolbar();
}
