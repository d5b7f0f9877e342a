/*
 * Static helpers with no shared state, and none of them calls another. One group maps int codes to
 * names for work settings: backoff policy, state, network type and out-of-quota policy. Another
 * appends NumberFormat output to a StringBuilder. The rest apply a color or drawable resource to a
 * view through an activity's application context. A few others read a binder from a Parcel, build
 * a RemoteException, log, or throw ClassCastException for non-null input.
 */
package valrarix;

import binder.ParcelableResult;
import binder.RemoteObject;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzez;
import com.google.android.gms.internal.ads.zzgvt;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;

import java.text.NumberFormat;

import resources.ResourceHelper;

import events.CheckedChangeListener;

import androidx.appcompat.widget.TintTypedArray;

public abstract class WorkStatusHelpers {
    /**
     * Unknown codes return the string "null", not a null reference; for example, 2 gives LINEAR
     * and 0 gives "null".
     */
    public static String backoffPolicyName(int n) {
        if (n == 1) {
            return "EXPONENTIAL";
        }
        if (n == 2) {
            return "LINEAR";
        }
        return "null";
    }

    /**
     * Appends n formatted by numberFormat and then string, and returns n2 / n3, which does not
     * depend on the append; an n3 of 0 gives Infinity or NaN under double division.
     */
    public static double appendAndDivide(NumberFormat numberFormat, double n, StringBuilder stringBuilder, String string, double n2, double n3) {
        stringBuilder.append(numberFormat.format(n));
        stringBuilder.append(string);
        return n2 / n3;
    }

    public static void appendFormatted(NumberFormat numberFormat, double n, StringBuilder stringBuilder, String string) {
        stringBuilder.append(numberFormat.format(n));
        stringBuilder.append(string);
    }

    /**
     * Reads the strong binder before recycle hands the parcel back to its pool, so the caller must
     * not touch the parcel afterwards.
     */
    public static RemoteObject readBinderInterface(Parcel parcel) {
        RemoteObject remoteObject = ParcelableResult.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return remoteObject;
    }

    public static Drawable getFirstDrawable(TintTypedArray threadFactory) {
        return threadFactory.getDrawable(0);
    }

    /**
     * Passes the message and cause to zzcbn.zzh, then returns, rather than throws, a new
     * RemoteException that carries neither of them.
     */
    public static RemoteException createRemoteException(String string, Throwable throwable) {
        zzcbn.zzh(string, throwable);
        return new RemoteException();
    }

    /**
     * Performs the same append as appendFormatted, then returns the builder's whole text,
     * including anything appended before this call.
     */
    public static String formatAndAppend(NumberFormat numberFormat, double n, StringBuilder stringBuilder, String string) {
        stringBuilder.append(numberFormat.format(n));
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    /**
     * Resolves color resource n through the application context rather than the activity itself,
     * and sets it as the image's color filter. The other apply* methods repeat this for the other
     * activity types.
     */
    public static void applyColorFilterDistance(DistanceCalculatorMapActivity distanceCalculatorMapActivity, int n, ImageView imageView) {
        imageView.setColorFilter(ResourceHelper.getColor(distanceCalculatorMapActivity.getApplicationContext(), n));
    }

    public static void applyTextColorDistance(DistanceCalculatorMapActivity distanceCalculatorMapActivity, int n, TextView textView) {
        textView.setTextColor(ResourceHelper.getColor(distanceCalculatorMapActivity.getApplicationContext(), n));
    }

    public static void applyColorFilterGpsArea(GPSAreaCalcualtorActivity gPSAreaCalcualtorActivity, int n, ImageView imageView) {
        imageView.setColorFilter(ResourceHelper.getColor(gPSAreaCalcualtorActivity.getApplicationContext(), n));
    }

    public static void applyTextColorGpsArea(GPSAreaCalcualtorActivity gPSAreaCalcualtorActivity, int n, TextView textView) {
        textView.setTextColor(ResourceHelper.getColor(gPSAreaCalcualtorActivity.getApplicationContext(), n));
    }

    public static void applyColorFilterGpsDistance(GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity, int n, ImageView imageView) {
        imageView.setColorFilter(ResourceHelper.getColor(gPSDistanceCalculatorActivity.getApplicationContext(), n));
    }

    public static void applyTextColorGpsDistance(GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity, int n, TextView textView) {
        textView.setTextColor(ResourceHelper.getColor(gPSDistanceCalculatorActivity.getApplicationContext(), n));
    }

    public static void applyColorFilterMap2(Map2 map2, int n, ImageView imageView) {
        imageView.setColorFilter(ResourceHelper.getColor(map2.getApplicationContext(), n));
    }

    public static void applyColorFilterMap(Map map, int n, ImageView imageView) {
        imageView.setColorFilter(ResourceHelper.getColor(map.getApplicationContext(), n));
    }

    public static void applyTextColorMap(Map map, int n, TextView textView) {
        textView.setTextColor(ResourceHelper.getColor(map.getApplicationContext(), n));
    }

    /**
     * Throws ClassCastException for every argument, null included.
     */
    public static void alwaysThrowCast(Object object) {
        throw new ClassCastException();
    }

    /**
     * The argument order flips: ("count=", 3, "tag") calls zzez.zzf("tag", "count=3").
     */
    public static void logFormatted(String string, int n, String string2) {
        zzez.zzf(string2, new StringBuilder(string).append(n).toString());
    }

    /**
     * Passes only for null; any non-null listener throws ClassCastException, and requireNullObject
     * does the same for any object.
     */
    public static void requireNullTask(CheckedChangeListener checkedChangeListener) {
        if (checkedChangeListener != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Works like the color helpers, but loads drawable resource n via ResourceHelper.getDrawable
     * and sets it as the background.
     */
    public static void setBackgroundDistance(DistanceCalculatorMapActivity distanceCalculatorMapActivity, int n, ImageView imageView) {
        imageView.setBackground(ResourceHelper.getDrawable(distanceCalculatorMapActivity.getApplicationContext(), n));
    }

    public static void setBackgroundGpsArea(GPSAreaCalcualtorActivity gPSAreaCalcualtorActivity, int n, ImageView imageView) {
        imageView.setBackground(ResourceHelper.getDrawable(gPSAreaCalcualtorActivity.getApplicationContext(), n));
    }

    public static void setBackgroundGpsDistance(GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity, int n, ImageView imageView) {
        imageView.setBackground(ResourceHelper.getDrawable(gPSDistanceCalculatorActivity.getApplicationContext(), n));
    }

    public static void setBackgroundMap2(Map2 map2, int n, ImageView imageView) {
        imageView.setBackground(ResourceHelper.getDrawable(map2.getApplicationContext(), n));
    }

    public static void setBackgroundMap(Map map, int n, ImageView imageView) {
        imageView.setBackground(ResourceHelper.getDrawable(map.getApplicationContext(), n));
    }

    public static void requireNullObject(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Codes 1 to 6 map as in getStateName; any other code reaches throw null, which throws
     * NullPointerException.
     */
    public static String requireStateName(int n) {
        switch (n) {
            case 1: {
                return "ENQUEUED";
            }
            case 2: {
                return "RUNNING";
            }
            case 3: {
                return "SUCCEEDED";
            }
            case 4: {
                return "FAILED";
            }
            case 5: {
                return "BLOCKED";
            }
            case 6: {
                return "CANCELLED";
            }
        }
        throw null;
    }

    /**
     * Case 6 has no body and falls out of the switch to the final return, so 6 gives
     * TEMPORARILY_UNMETERED. The default, though written first, covers every other code, so 0
     * gives "null".
     */
    public static String networkTypeName(int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "NOT_REQUIRED";
            }
            case 2: {
                return "CONNECTED";
            }
            case 3: {
                return "UNMETERED";
            }
            case 4: {
                return "NOT_ROAMING";
            }
            case 5: {
                return "METERED";
            }
            case 6: 
        }
        return "TEMPORARILY_UNMETERED";
    }

    /**
     * Codes 1 and 2 map to the two policies; any other code returns the string "null".
     */
    public static String outOfQuotaPolicyName(int n) {
        if (n == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (n == 2) {
            return "DROP_WORK_REQUEST";
        }
        return "null";
    }

    /**
     * Same shape as networkTypeName: 6 falls through to CANCELLED and unknown codes give "null",
     * whereas requireStateName throws.
     */
    public static String getStateName(int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "ENQUEUED";
            }
            case 2: {
                return "RUNNING";
            }
            case 3: {
                return "SUCCEEDED";
            }
            case 4: {
                return "FAILED";
            }
            case 5: {
                return "BLOCKED";
            }
            case 6: 
        }
        return "CANCELLED";
    }
    
    /**
     * True for 3, 4 and 6, which getStateName names SUCCEEDED, FAILED and CANCELLED; ENQUEUED,
     * RUNNING, BLOCKED and unknown codes give false.
     */
    public static final boolean isFinishedState(int n) {
        return n == 3 || n == 4 || n == 6;
    }
    
    /**
     * Adds r2 and r3 to zzgvt.zzA(r) in int arithmetic, which wraps past Integer.MAX_VALUE instead
     * of throwing.
     */
    public static int sumOfSizes(int r, int r2, int r3)
    {
    	return zzgvt.zzA(r) + r2 + r3;
    }
}
