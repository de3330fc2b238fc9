package mi;

/** Something that can be subscribed to; a Subscriber asks for nothing more (app.session.NoOpListener). */
public interface Subscribable {

    interface Subscriber {
    }
}
