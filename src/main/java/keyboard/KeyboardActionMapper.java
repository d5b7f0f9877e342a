/*
 * Masks off the IME option flags so callers can compare the result with a plain action such as
 * search.
 */
package keyboard;

import android.view.inputmethod.EditorInfo;

/**
 * Turns the action id that a search box reports into the plain IME action (3 = search).
 */
public final class KeyboardActionMapper {
    public static int actionOf(int actionId) {
        return actionId & EditorInfo.IME_MASK_ACTION;
    }
}
