package ui;

/**
 * The presenter of an SDK screen (BaseFragment, BaseDialogFragment, ToolbarActivity): the type
 * their presenter field holds.
 */
public interface BasePresenter {
}
