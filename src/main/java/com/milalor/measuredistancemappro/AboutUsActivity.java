/*
 * Builds the about screen. It inflates the layout, sets up a toolbar with an up arrow and shows
 * the version label. It underlines the privacy-policy text and gives that link and three option
 * rows each an AboutUsClickListener with its own index from 0 to 3. onOptionsItemSelected closes
 * the screen when the up arrow is tapped.
 */
package com.milalor.measuredistancemappro;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.measure.ui.AboutUsClickListener;

public class AboutUsActivity extends AppCompatActivity {

    public TextView versionText, privacyPolicyLink;
    public LinearLayout firstOptionLayout, secondOptionLayout, thirdOptionLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        // This must follow setSupportActionBar so that the up arrow is enabled on the toolbar just
        // installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        versionText = findViewById(R.id.versionText);
        versionText.setText(getString(R.string.version) + "1.2.3");
        privacyPolicyLink = findViewById(R.id.privacyPolicyLink);
        firstOptionLayout = findViewById(R.id.firstOptionLayout);
        secondOptionLayout = findViewById(R.id.secondOptionLayout);
        thirdOptionLayout = findViewById(R.id.thirdOptionLayout);
        SpannableString spannableString = new SpannableString("Privacy Policy");
        // The end index 14 is the length of "Privacy Policy", so the whole text is underlined; if
        // the text changes, this number must change with it.
        spannableString.setSpan(new UnderlineSpan(), 0, 14, 0);
        privacyPolicyLink.setText(spannableString);

        // Each listener gets this activity and an index: 0 for the link and 1 to 3 for the rows.
        // The index is what lets one listener class tell the four views apart.
        privacyPolicyLink.setOnClickListener(new AboutUsClickListener(this, 0));
        firstOptionLayout.setOnClickListener(new AboutUsClickListener(this, 1));
        secondOptionLayout.setOnClickListener(new AboutUsClickListener(this, 2));
        thirdOptionLayout.setOnClickListener(new AboutUsClickListener(this, 3));

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so any menu item counts as handled even though only home
        // finishes the activity.
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return true;
    }

}
