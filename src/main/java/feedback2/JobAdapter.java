package feedback2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;

import app.invocation.TreeConverter;
import app.plugin.PluginListener;
import app.plugin.PluginRegistry;
import app.task.TaskRunner;
import feedback.FeedbackNode;
import logging.Logger2;
import plugins.InvocationItem;

/**
 * The invocation prompt's presenter: gathers the options of every plugin, in their order, into
 * the prompt's option tree, and runs the option the user picks (the prompt then closes).
 */
public class JobAdapter {

    public final FeedbackView view;
    public final ArrayList<InvocationItem> options = new ArrayList<>();
    public FeedbackItem selected;

    public JobAdapter(FeedbackView view) {
        this.view = view;
    }

    /** The prompt's top-level options. */
    public ArrayList<FeedbackItem> loadOptions() {
        options.clear();
        for (PluginListener plugin : PluginRegistry.plugins) {
            ArrayList<InvocationItem> pluginOptions = plugin.getPluginOptions(false);
            if (pluginOptions != null) options.addAll(pluginOptions);
        }
        Collections.sort(options, new InvocationItem.OrderComparator());
        FeedbackNode root = new FeedbackNode();
        root.children = new ArrayList<>();
        for (InvocationItem option : options) {
            FeedbackNode node = new FeedbackNode();
            node.type = option.type;
            node.iconRes = option.iconRes;
            node.title = option.title;
            node.description = option.description;
            node.order = option.order;
            root.children.add(node);
        }
        return TreeConverter.getInstance().convertTree(root, null).children;
    }

    /** Runs the plugin option of the picked item, then closes the prompt. */
    public void runOption(FeedbackItem item, Uri screenshotUri) {
        for (InvocationItem option : options) {
            if (option.type == item.type && option.listener != null) {
                Logger2.debug("InstabugDialogActivity", "prompt option picked: " + option.type);
                option.listener.onInvocation(screenshotUri);
                break;
            }
        }
        TaskRunner.runOnMainThread(new RefreshTask(this));
    }
}
