package core.model;

import com.instabug.library.model.State;

import java.io.Serializable;

/**
 * @hide
 */
public abstract class StatefulModel implements Serializable {

    /**
     * State of the entry
     */
    public State state;

}
