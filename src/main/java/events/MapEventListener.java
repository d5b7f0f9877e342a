package events;

import java.util.HashMap;

/**
 * Records the lifecycle methods already called: name to flag bits. The coroutine dispatchers also take it as the
 * context of a block.
 */
public class MapEventListener {
    public final HashMap<String, Integer> calledMethods = new HashMap<>();
}
