package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.milalor.measuredistancemappro.AboutUsActivity;
import com.milalor.measuredistancemappro.MainActivity;
import com.milalor.measuredistancemappro.R;
import com.milalor.measuredistancemappro.SettingsMapsActivity;

import dialogs.RateDialog;

/**
 * Click handler for the main screen. 0 (privacy text) and 2 open the privacy policy, 1 a share
 * chooser, 3 a feedback mail, 4 exits, 5 shows the rating dialog, 6 the developer's other apps.
 * From 7 on each index opens a screen: 13 the map-type settings, 14 the about screen.
 */
public final class MainClickListener implements View.OnClickListener {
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
                case 0:
                case 2:
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://info.example/31")));
                    break;
                case 1: {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.share_text) + "\n\n"
                            + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " \n\n");
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_chooser_title)));
                    break;
                }
                case 3: {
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
                case 13:
                    activity.startActivity(new Intent(activity, SettingsMapsActivity.class));
                    break;
                case 14:
                    activity.startActivity(new Intent(activity, AboutUsActivity.class));
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException notFound) {
            Toast.makeText(activity, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }
}
