/*
 * Handles the taps on an about screen, with the mode given at construction picking one of four
 * actions: open a web page, open this app's store page, share a link to the app, or start an
 * email. Each action builds an Intent and starts it from the stored activity, and the view passed
 * to onClick is not used. Cases 0 and 1 show a short toast when no app can take the intent, while
 * case 2 and the default drop any exception, so nothing visible happens then.
 */
package app.measure.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.milalor.measuredistancemappro.AboutUsActivity;

public final class AboutUsClickListener implements View.OnClickListener
{
    /**
     * Chooses the action: 0 web page, 1 store page, 2 share, any other value email; it stays fixed
     * for the life of the listener.
     */
    public final int mode;
    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Context context;
        Intent viewIntent;
        Intent intent;
        switch (this.mode)
        {
            case 0:
            {
                viewIntent = new Intent("android.intent.action.VIEW");
                Uri pageUri = Uri.parse("https://developer.example/31");
                viewIntent.setData(pageUri);
                // With no app to view the page the user is told so, as for the store page.
                try
                {
                    this.activity.startActivity(viewIntent);
                } catch (ActivityNotFoundException notFound)
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1:
            {
                context = this.activity;
                // The market scheme with the running package's own name opens this app's listing
                // in a store app, so the same code works under any package name.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName()));

                try
                {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException notFound)
                {
                    Context appContext = context.getApplicationContext();
                    Toast.makeText(appContext, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2:
            {
                context = this.activity;

                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(2131689526));
                    StringBuilder shareText = new StringBuilder();
                    shareText.append("\n");
                    shareText.append(context.getString(2131689532));
                    shareText.append("\n\n");
                    // The shared text is a newline, a string resource, a blank line, then the
                    // store listing address with the package name appended and a trailing blank
                    // line; the subject comes from another string resource.
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText.toString() + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n");
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(2131689667)));
                } catch (Exception ignored) {
                }
                break;
            }
            default:
            {
                context = this.activity;

                try {
                    intent = new Intent("android.intent.action.SENDTO");
                    // An empty mailto: URI with ACTION_SENDTO limits the handlers to email apps;
                    // the recipient goes in as a one-element array because EXTRA_EMAIL takes a
                    // String array.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@developer.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(2131689526));
                    context.startActivity(Intent.createChooser(intent, context.getString(2131689660)));
                } catch (Exception ignored) {
                }

            }
        }

    }
}
