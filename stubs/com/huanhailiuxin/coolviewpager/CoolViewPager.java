// Stand-in for the coolviewpager library's CoolViewPager (not served here): the home screen's
// "book now" carousel. The app only sets its PagerAdapter and reads/moves the current page, which
// a plain ViewPager does; the library's page transition effects are left out.
package com.huanhailiuxin.coolviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CoolViewPager extends ViewPager {

    public CoolViewPager(Context context) {
        super(context);
    }

    public CoolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
