/*
 * Holds the activity and an index given at construction. run changes state only when the index is
 * 25, and then it only clears the activity's canExit flag; any other index does nothing.
 */
package tasks;

import com.milalor.measuredistancemappro.MainActivity;

/**
 * Delayed task posted by MainActivity. Index 25 ends the "press back again to exit" window.
 */
public final class ThreadHandler implements Runnable {
    public final int index;
    public final MainActivity activity;

    public ThreadHandler(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (index == 25) {
            activity.canExit = false;
        }
    }
}
