package rx.operators;

/**
 * A single-element enum gives one shared instance. It requests Long.MAX_VALUE, the largest
 * possible request.
 */
public enum RequestMaxConsumer implements an.f_2<mv.c_2> {
    INSTANCE;

    @Override
    public void d(mv.c_2 t) throws Exception {
        t.d(Long.MAX_VALUE);
    }
}
