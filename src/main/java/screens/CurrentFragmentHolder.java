package screens;

/**
 * The class name of the app's last resumed fragment.
 */
public final class CurrentFragmentHolder {

    private static final CurrentFragmentHolder instance = new CurrentFragmentHolder();

    public volatile String fragmentName;

    public static CurrentFragmentHolder getInstance() {
        return instance;
    }
}
