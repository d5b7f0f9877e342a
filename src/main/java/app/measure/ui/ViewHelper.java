/*
 * Static helpers that join strings and apply colour or drawable resources, looked up through
 * ResourceHelper with the activity's application context, to text and image views.
 */
package app.measure.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.Map3;

import resources.ResourceHelper;

public abstract class ViewHelper {
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, so the result also holds any earlier contents and sb keeps
     * the added text afterwards.
     */
    public static String appendPair(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * The Map2 and Map3 overloads differ only in the activity type; both resolve the colour
     * through the application context.
     */
    public static void applyTextColor(Map2 map2, int colorRes, TextView textView) {
        textView.setTextColor(ResourceHelper.getColor(map2.getApplicationContext(), colorRes));
    }

    public static void applyTint(Map3 map3, int colorRes, ImageView imageView) {
        imageView.setColorFilter(ResourceHelper.getColor(map3.getApplicationContext(), colorRes));
    }

    public static void applyTextColor(Map3 map3, int colorRes, TextView textView) {
        textView.setTextColor(ResourceHelper.getColor(map3.getApplicationContext(), colorRes));
    }

    /**
     * Gives the same result as concatThree.
     */
    public static String concatWithBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Sets the view's background, not its image content.
     */
    public static void applyDrawable(Map3 map3, int drawableRes, ImageView imageView) {
        imageView.setBackground(ResourceHelper.getDrawable(map3.getApplicationContext(), drawableRes));
    }

    /**
     * The order is prefix, first, infix, second: (1, 2, "x", "y") gives "x1y2".
     */
    public static String concatWithNumbers(int first, int second, String prefix, String infix) {
        return new StringBuilder(prefix).append(first).append(infix).append(second).toString();
    }
}
