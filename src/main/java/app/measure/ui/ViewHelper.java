package app.measure.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.Map3;

import resources.ResourceHelper;

/**
 * Static helpers that resolve a colour or drawable through ResourceHelper with the activity's
 * application context, in Map2 and Map3 variants.
 */
public abstract class ViewHelper {
    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Returns the builder's whole contents, including text that was already in it.
     */
    public static String appendPair(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void applyTextColor(Map2 map2, int i, TextView mode) {
        mode.setTextColor(ResourceHelper.getColor(map2.getApplicationContext(), i));
    }

    public static void applyTint(Map3 map3, int i, ImageView barType) {
        barType.setColorFilter(ResourceHelper.getColor(map3.getApplicationContext(), i));
    }

    public static void applyTextColor(Map3 map3, int i, TextView mode) {
        mode.setTextColor(ResourceHelper.getColor(map3.getApplicationContext(), i));
    }

    public static String concatWithBuilder(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static void applyDrawable(Map3 map3, int i, ImageView barType) {
        barType.setBackground(ResourceHelper.getDrawable(map3.getApplicationContext(), i));
    }

    /**
     * The order is str, i, str2, i2: (1, 2, "x", "y") gives "x1y2".
     */
    public static String concatWithNumbers(int i, int i2, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }
}
