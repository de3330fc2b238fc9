package presenter;

import mvp.BaseView;

/** Base of the bank gateway's presenters: the view they drive while it is attached. */
public class ChatAdapter {
    public BaseView view;
    public final int kind;

    public ChatAdapter(int kind) {
        this.kind = kind;
    }

    public boolean isViewDetached() {
        return view == null;
    }
}
