package ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import dm.ViewPump;
import dm.ViewPumpContextWrapper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;

import org.drarolin.nca.R;

import collections.j_2;

public class BaseActivity extends AppCompatActivity implements BaseView {

    @Override
    public void attachBaseContext(Context newBase) {
        // Installs the font interceptor globally, then wraps the context with it
        List interceptors = new ArrayList<>();
        // Views without their own font attribute fall back to medium.ttf. A font set through
        // R.attr.fontPath overrides it.
        interceptors.add(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
							.setDefaultFontPath("medium.ttf")
							.setFontAttrId(R.attr.fontPath)
							.build()));
        // The static field is overwritten on every attach, so the last activity to attach decides
        // the interceptor list for all of them.
        ViewPump.e = new ViewPump(j_2.f0(interceptors), true, true, false, null);
        super.attachBaseContext(new ViewPumpContextWrapper(newBase, null));
    }

    /**
     * Puts a new instance of fragClass into fragment_frame, replacing what is there. fragClass
     * needs a public no-argument constructor for newInstance to succeed.
     */
    public void showFragment(Class<? extends Fragment> fragClass,
                             Bundle bundle, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        a_2 fragmentTransaction = new a_2(fragmentManager);
        Fragment fragment = null;
        try {
            fragment = fragClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragmentTransaction.l(R.id.fragment_frame, fragment, null);
        if ( addToBackStack )
            fragmentTransaction.e(null);
        // Arguments are set after replace but before the commit, while the fragment is not yet
        // attached.
        if ( bundle != null )
            fragment.setArguments(bundle);
        fragmentTransaction.f();
    }
}
