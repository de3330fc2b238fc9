package rx.operators;

/**
 * A Flowable that completes immediately when subscribed to.
 */
public final class EmptyFlowable extends vm.h_2<Object> implements dn.g_2<Object> {

    /**
     * The class holds no state, so this one instance serves every subscriber.
     */
    public static final vm.h_2<Object> EMPTY = new EmptyFlowable();

    @Override
    public void i(mv.b_2<? super Object> s) {
        // s receives on.b_2.INSTANCE through a before onComplete, so the a call always comes
        // first.
        s.a(on.b_2.INSTANCE);
        s.onComplete();
    }

    @Override
    public Object call() {
        return null;
    }
}
