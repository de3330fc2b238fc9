package mvp;

/** What a presenter may ask of any screen; screens override what they show. */
public interface BaseView {
    default void showProgressDialog() {
    }

    default void hideProgressDialog() {
    }

    default void showErrorDialog() {
    }

    default boolean isNetworkAvailable() {
        return true;
    }

    default void showMessage(int resMessage) {
    }
}
