package app.invocation;

import feedback2.DefaultFeedbackItem;
import feedback2.FeedbackItem;

import feedback.FeedbackNode;

import java.util.ArrayList;

public class TreeConverter {
    public static TreeConverter instance;

    /**
     * Returns the shared instance, creating it on first use.
     * @return the TreeConverter instance
     */

    public static synchronized TreeConverter getInstance() {
        if (instance == null) {
            instance = new TreeConverter();
        }
        return instance;
    }

    /**
     * Generates a new tree of FeedbackItem items based on an existing FeedbackNode.
     * @param node The root node of the tree to convert
     * @param parent The parent item of the converted node, or null
     * @return The root FeedbackItem
     */
    public FeedbackItem convertTree(FeedbackNode node, FeedbackItem parent) {
        FeedbackItem newItem;
        // if node category is default category then create new DefaultFeedbackItem
        if (node.category == -1) {
            newItem = new DefaultFeedbackItem();
            newItem.category = -1;
        } else {
            newItem = new FeedbackItem();
            newItem.category = node.category;
        }
        newItem.iconRes = node.iconRes;
        newItem.title = node.title;
        newItem.description = node.description;
        newItem.order = node.order;
        newItem.hidden = node.hidden;

        // The root is converted with a null parent, and its parent field is left untouched.
        if (parent != null) {
            newItem.parent = parent;
        }
        ArrayList<FeedbackNode> children = node.children;

        ArrayList<FeedbackItem> convertedChildren = new ArrayList<>();
        // A null child list yields an empty list, never null. Null children are skipped, so the
        // result can be shorter than the source while keeping its order.
        for (int i = 0; i < (children != null ? children.size() : 0);
             i++) {
            // Recursion goes one level per tree depth, so node.children must not form a cycle.
            if (children.get(i) != null)
                convertedChildren.add(convertTree(children.get(i), newItem));
        }

        newItem.children = convertedChildren;
        newItem.type = node.type;
        return newItem;
    }

}
