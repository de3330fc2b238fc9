/*
 * Abstract per-activity delegate declaring the lifecycle, content-view, menu, title and action bar
 * hooks a host forwards to it. A process-wide set of weak references to delegates is shared under
 * a single lock object, and removeActivityDelegate drops one delegate and prunes cleared
 * references in the same pass. A few hooks have defaults: the base context is returned unchanged,
 * setTheme does nothing and the local night mode is -100.
 */
package app.ui.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppCompatDelegate {
   public static final Object sActivityDelegatesLock = new Object();
   /**
    * Weak references let delegates be collected without explicit removal; entries whose referent
    * is gone read as null.
    */
   public static final ArraySet<WeakReference<AppCompatDelegate>> sActivityDelegates = new ArraySet<>(0);
   public abstract void installViewFactory();
   public abstract <T extends View> T findViewById(int id);
   public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();
   public abstract MenuInflater getMenuInflater();
   public abstract ActionBarBase getSupportActionBar();
   public abstract void onStart();
   public abstract void onStop();
   public abstract void onConfigurationChanged(Configuration newConfig);
   public abstract void onCreate(Bundle savedInstanceState);
   public abstract void onPostCreate(Bundle savedInstanceState);

   public abstract void onSaveInstanceState(Bundle outState);
   public abstract void invalidateOptionsMenu();
   public abstract void onDestroy();
   public abstract void onPostResume();
   public abstract boolean requestWindowFeature(int featureId);

   public abstract void setContentView(int resId);

   public abstract void setContentView(View view);

   public abstract void setContentView(View view, ViewGroup.LayoutParams params);

   public abstract void addContentView(View view, ViewGroup.LayoutParams params);

   public abstract void setTitle(CharSequence title);

   public abstract void setSupportActionBar(Toolbar toolbar);


   public abstract ActionMode startSupportActionMode(ActionMode.Callback callback);


   public static void removeActivityDelegate(AppCompatDelegate delegate) {
      Object lock = sActivityDelegatesLock;
      // ArraySet is not thread-safe, so the traversal below holds sActivityDelegatesLock
      // throughout.
      synchronized(lock) {
         Iterator<WeakReference<AppCompatDelegate>> iterator = sActivityDelegates.iterator();

         while(iterator.hasNext()) {
            AppCompatDelegate active = iterator.next().get();
            // Identity match; null marks a collected delegate. With entries for A, B and a cleared
            // one, removing A leaves only B.
            if (active == delegate || active == null) {
               // Removing through the iterator keeps the ongoing traversal valid.
               iterator.remove();
            }
         }
      }
   }

   public Context
   attachBaseContext2(Context baseContext) {
      return baseContext;
   }

   public int getLocalNightMode() {
      return -100;
   }

   public void setTheme(int themeResId) {}
}
