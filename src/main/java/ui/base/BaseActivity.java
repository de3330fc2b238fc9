/*
 * Base activity that routes view inflation through a font interceptor and swaps fragments into a
 * single container. attachBaseContext builds a Calligraphy interceptor that defaults to medium.ttf
 * and reads the fontPath attribute, installs it in the global ViewPump and wraps the new context.
 * showFragment replaces the content of fragment_frame with a fresh instance of the given class.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;

import org.drarolin.nca.R;

import io.github.inflationx.viewpump.Interceptor;

public class BaseActivity extends AppCompatActivity implements BaseView {

    @Override
    public void attachBaseContext(Context newBase) {
        // Installs the font interceptor globally, then wraps the context with it
        List interceptors = new ArrayList<>();
        interceptors.add(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
							.setDefaultFontPath("medium.ttf")
							.setFontAttrId(R.attr.fontPath)
							.build()));
        // ViewPump.init sets process-wide state, and this runs again on every activity attach.
        ViewPump.init(ViewPump.builder().addInterceptor((Interceptor) interceptors.get(0)).build());
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void showFragment(Class<? extends Fragment> fragClass,
                             Bundle bundle, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor on the fragment class.
            fragment = fragClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragmentTransaction.replace(R.id.fragment_frame, fragment, null);
        if ( addToBackStack )
            fragmentTransaction.addToBackStack(null);
        // Arguments are set after replace but before commit, so the fragment has them by the time
        // it is created.
        if ( bundle != null )
            fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }
}
