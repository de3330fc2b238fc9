/*
 * Keeps annotation shapes in two groups, base and extra. After every add, allItems is rebuilt as
 * all base shapes followed by all extra shapes, and history stacks added or removed shapes in
 * order.
 */
package annotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Stack;

public class AnnotationHistory implements Serializable {

    public ArrayList<AnnotationShape> allItems = new ArrayList<>();
    public ArrayList<AnnotationShape> extraItems = new ArrayList<>();
    public ArrayList<AnnotationShape> baseItems = new ArrayList<>();


    public Stack<AnnotationShape> history = new Stack<>();


    /**
     * Base shapes always come before extra ones: with base [A] and extra [B], addBase(C) leaves
     * allItems as [A, C, B].
     */
    public void addBase(AnnotationShape shape) {
        baseItems.add(shape);
        allItems.clear();
        allItems.addAll(baseItems);
        allItems.addAll(extraItems);

        history.add(shape);
    }

    public int getItemCount() {
        return allItems.size();
    }

    public void addExtra(AnnotationShape shape) {
        extraItems.add(shape);
        allItems.clear();
        allItems.addAll(baseItems);
        allItems.addAll(extraItems);
        history.add(shape);
    }

    public void recordHistory(AnnotationShape removed) {
        // A null shape is not pushed.
        if (removed != null)
            this.history.push(removed);
    }
}
