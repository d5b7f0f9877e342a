/*
 * Holds one mutable map from method name to an Integer. Callers read and update it directly,
 * without locking.
 */
package events;

import java.util.HashMap;

/**
 * Records, per method name, which lifecycle calls a generated adapter has made for one event. The coroutine
 * dispatchers also take it as the context of a block.
 */
public class MapEventListener {
    public final HashMap<String, Integer> calledMethods = new HashMap<>();
}
