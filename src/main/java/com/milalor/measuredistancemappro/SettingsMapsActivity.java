/*
 * Lets the user pick one of four Google map types and returns the choice to the calling activity.
 * onCreate reads the saved type from the "RATE_AREA_DISTANCE" preferences, falling back to hybrid.
 * It then gives one numbered option group the active styling and checked radio, and gives the
 * other three the inactive styling. Each of the four rows and four radios gets a
 * MapTypeOptionListener with its own index, and prefsEditor is created up front for use outside
 * onCreate. Both back and up return whatever mapType holds at that moment.
 */
package com.milalor.measuredistancemappro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;

import app.measure.ui.MapTypeOptionListener;

public class SettingsMapsActivity extends AppCompatActivity {

    /**
     * Starts as MAP_TYPE_HYBRID so that value serves as the default when nothing is stored; it is
     * public so that objects given this activity can change it.
     */
    public int mapType = GoogleMap.MAP_TYPE_HYBRID;
    /**
     * The editor is opened once in onCreate; nothing in this class writes through it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Each numbered option has a layout, icon, label and radio, and a highlight branch restyles
     * all four views of every group together.
     */
    public TextView type4Label;
    public SharedPreferences prefs;
    public ImageView type4Icon;
    public LinearLayout type4Layout;
    public RadioButton type4Radio;
    public LinearLayout type3Layout;
    public ImageView type3Icon;
    public TextView type3Label;
    public RadioButton type3Radio;
    public LinearLayout type1Layout;
    public ImageView type1Icon;
    public TextView type1Label;
    public RadioButton type1Radio;
    public LinearLayout type2Layout;
    public ImageView type2Icon;
    public TextView type2Label;
    public RadioButton type2Radio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_maps_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views are gathered into the four numbered groups by id before any styling, because every
        // branch below touches all sixteen.
        this.type4Layout = (LinearLayout) findViewById(R.id.layout_type_4);
        this.type3Layout = (LinearLayout) findViewById(R.id.layout_type_3);
        this.type1Layout = (LinearLayout) findViewById(R.id.layout_type_1);
        this.type2Layout = (LinearLayout) findViewById(R.id.layout_type_2);
        this.type4Icon = (ImageView) findViewById(R.id.img_type_map_4);
        this.type3Icon = (ImageView) findViewById(R.id.img_type_map_3);
        this.type1Icon = (ImageView) findViewById(R.id.img_type_map_1);
        this.type2Icon = (ImageView) findViewById(R.id.img_type_map_2);
        this.type4Label = (TextView) findViewById(R.id.tv_satellite_map);
        this.type3Label = (TextView) findViewById(R.id.tv_hybrid_map);
        this.type1Label = (TextView) findViewById(R.id.tv_normal_map);
        this.type2Label = (TextView) findViewById(R.id.tv_terrain_map);
        this.type4Radio = (RadioButton) findViewById(R.id.radio_button_type_4);
        this.type1Radio = (RadioButton) findViewById(R.id.radio_button_type_1);
        this.type2Radio = (RadioButton) findViewById(R.id.radio_button_type_2);
        this.type3Radio = (RadioButton) findViewById(R.id.radio_button_type_3);
        // The chosen type is read from key "TYPE_MAP3" in this file.
        this.prefs = this.getSharedPreferences("RATE_AREA_DISTANCE", Context.MODE_PRIVATE);
        SharedPreferences sharedPrefs = this.prefs;
        // The editor is taken from the same preferences file that the stored type is read from.
        this.prefsEditor = sharedPrefs.edit();
        sharedPrefs = this.prefs;
        // The current field is passed as the default, so on a first run with no key stored the
        // type stays MAP_TYPE_HYBRID and group 4 is highlighted.
        this.mapType = sharedPrefs.getInt("TYPE_MAP3", mapType);
        // Highlight the currently selected map type
        if (this.mapType == GoogleMap.MAP_TYPE_HYBRID) {
            // In each branch the chosen group gets the settings_maps_active background with white
            // icon and label, and the others get settings_maps_inactive with black_75.
            this.type4Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_active));
            this.type4Icon.setColorFilter(ContextCompat.getColor(this, R.color.white));
            this.type4Label.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.type3Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type3Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type3Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type1Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type1Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type1Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type2Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type2Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type2Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            // Every branch sets all four radios explicitly, so exactly one ends up checked.
            this.type4Radio.setChecked(true);
            this.type1Radio.setChecked(false);
            this.type3Radio.setChecked(false);
            this.type2Radio.setChecked(false);
        } else if (this.mapType == GoogleMap.MAP_TYPE_NORMAL) {
            this.type1Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_active));
            this.type1Icon.setColorFilter(ContextCompat.getColor(this, R.color.white));
            this.type1Label.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.type4Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type4Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type4Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type3Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type3Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type3Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type2Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type2Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type2Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type4Radio.setChecked(false);
            this.type1Radio.setChecked(true);
            this.type3Radio.setChecked(false);
            this.type2Radio.setChecked(false);
        } else if (this.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            this.type2Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_active));
            this.type2Icon.setColorFilter(ContextCompat.getColor(this, R.color.white));
            this.type2Label.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.type4Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type4Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type4Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type3Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type3Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type3Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type1Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type1Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type1Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type4Radio.setChecked(false);
            this.type1Radio.setChecked(false);
            this.type3Radio.setChecked(false);
            this.type2Radio.setChecked(true);
        } else if (this.mapType == GoogleMap.MAP_TYPE_TERRAIN) {
            this.type3Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_active));
            this.type3Icon.setColorFilter(ContextCompat.getColor(this, R.color.white));
            this.type3Label.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.type4Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type4Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type4Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type1Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type1Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type1Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type2Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.settings_maps_inactive));
            this.type2Icon.setColorFilter(ContextCompat.getColor(this, R.color.black_75));
            this.type2Label.setTextColor(ContextCompat.getColor(this, R.color.black_75));
            this.type4Radio.setChecked(false);
            this.type1Radio.setChecked(false);
            this.type3Radio.setChecked(true);
            this.type2Radio.setChecked(false);
        }

        // Indices 0 to 3 go to the rows in the order 4, 3, 1, 2, and indices 4 to 7 go to the
        // radios in the order 4, 1, 2, 3; the listener decides by index alone.
        this.type4Layout.setOnClickListener(new MapTypeOptionListener(this, 0));
        this.type3Layout.setOnClickListener(new MapTypeOptionListener(this, 1));
        this.type1Layout.setOnClickListener(new MapTypeOptionListener(this, 2));
        this.type2Layout.setOnClickListener(new MapTypeOptionListener(this, 3));
        this.type4Radio.setOnClickListener(new MapTypeOptionListener(this, 4));
        this.type1Radio.setOnClickListener(new MapTypeOptionListener(this, 5));
        this.type2Radio.setOnClickListener(new MapTypeOptionListener(this, 6));
        this.type3Radio.setOnClickListener(new MapTypeOptionListener(this, 7));
    }

    @Override
    public void onBackPressed() {
        // Back and the home button return the same result. The type goes under "DATA" with
        // RESULT_OK, so the caller gets a value even if nothing changed.
        Intent intent = new Intent();
        intent.putExtra("DATA", this.mapType);
        // If nothing was tapped, the caller receives the value loaded from preferences in
        // onCreate.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Up navigation returns the same "DATA" extra and RESULT_OK as back, so callers see no
        // difference between the two exits.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("DATA", this.mapType);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        // Items other than home are also reported as handled.
        return true;
    }
}
