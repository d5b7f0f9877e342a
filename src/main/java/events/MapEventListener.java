package events;

import java.util.HashMap;

/** Records, per method name, which lifecycle calls a generated adapter has made for one event. */
public class MapEventListener {
    public final HashMap<String, Integer> calledMethods = new HashMap<>();
}
