/*
 * Disposes every Disposable held by the DisposableGroups given at construction. At run time the
 * groups are de-duplicated, so a group passed twice is drained only once. Their disposables are
 * then gathered into one list before any of them is disposed.
 */
package app.actions;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.disposables.DisposableGroup;

import io.reactivex.disposables.Disposable;

public class DisposeAction implements Action{


    public final Collection<DisposableGroup<?>> disposables;

    @SuppressWarnings("unchecked")
    public DisposeAction(DisposableGroup<?> disposable, DisposableGroup<?>... others) {

        // With no extra groups, an immutable singleton holds the one group and no list is
        // allocated.
        if (others.length == 0){
            this.disposables = Collections.<DisposableGroup<?>>singleton(disposable);
        }
        else {
            List<DisposableGroup<?>> disposables = new LinkedList<DisposableGroup<?>>();
            this.disposables = disposables;
            disposables.add(disposable);
            disposables.addAll(Arrays.asList(others));
        }
    }

    @Override
    public void run() {

        //remove dup
        Set<DisposableGroup<?>> disposablesGroup = new HashSet<DisposableGroup<?>>();

        for (DisposableGroup<?> disposableGroup: disposables) {
            disposablesGroup.add(disposableGroup);
        }


        List<Disposable> allDisposables = new LinkedList<Disposable>();

        // De-duplication relies on DisposableGroup's equals and hashCode; with the Object defaults
        // only the same instance counts as a duplicate.
        for (DisposableGroup<?> disposableGroup: disposablesGroup) {
            allDisposables.addAll(disposableGroup.getDisposables());
        }

        for (Disposable disposable: allDisposables) {
            disposable.dispose();
        }
    }
}
