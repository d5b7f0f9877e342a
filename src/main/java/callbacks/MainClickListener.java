/*
 * Each view of the main screen gets its own instance with a fixed index, and onClick switches on
 * that index. Indexes 0 to 6 build intents or act on the activity directly. Any higher index
 * starts the screen at SCREENS[index - 7]. Every branch runs inside one catch, so a missing
 * handling app ends in a toast instead of a crash.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.milalor.measuredistancemappro.AboutUsActivity;
import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.MainActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.Map3;
import com.milalor.measuredistancemappro.R;
import com.milalor.measuredistancemappro.SettingsMapsActivity;

import dialogs.RateDialog;

/**
 * Click handler for the main screen. 0 (privacy text) and 2 open the privacy policy, 1 a share
 * chooser, 3 a feedback mail, 4 exits, 5 shows the rating dialog, 6 the developer's other apps.
 * From 7 on each index opens a screen of SCREENS: 7 to 12 the map screens, 13 the map-type
 * settings, 14 the about screen.
 */
public final class MainClickListener implements View.OnClickListener {
    /**
     * The order must match the indexes the main screen assigns: index 7 opens SCREENS[0], Map, and
     * index 9 opens SCREENS[2], Map3.
     */
    private static final Class<?>[] SCREENS = {Map.class, Map2.class, Map3.class,
            DistanceCalculatorMapActivity.class, GPSAreaCalcualtorActivity.class,
            GPSDistanceCalculatorActivity.class, SettingsMapsActivity.class, AboutUsActivity.class};
    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        try {
            switch (index) {
                // 0 and 2 fall through to the same view intent.
                case 0:
                case 2:
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://info.example/31")));
                    break;
                case 1: {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
                    // The body is the share text followed by the app's store page link, which is
                    // built from its package name so it matches whatever package is installed.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.share_text) + "\n\n"
                            + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " \n\n");
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_chooser_title)));
                    break;
                }
                case 3: {
                    // A mailto: SENDTO intent limits the chooser to apps that handle mail.
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
                    activity.startActivity(Intent.createChooser(mailIntent, activity.getString(R.string.feedback_chooser_title)));
                    break;
                }
                case 4:
                    activity.finish();
                    break;
                case 5:
                    new RateDialog(activity);
                    break;
                case 6:
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/apps")));
                    break;
                default:
                    // With 7 taken off, index 14 maps to SCREENS[7], the about screen.
                    activity.startActivity(new Intent(activity, SCREENS[index - 7]));
                    break;
            }
        } catch (ActivityNotFoundException notFound) {
            // Reached when no installed app handles the intent, such as having no mail or browser
            // app.
            Toast.makeText(activity, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }
}
