// Stand-in for the Play services SupportMapFragment: its view is a plain placeholder backed by the in-process map service stand-in.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.internal.ServiceBinder;

import app.map.stub.MapCallbackStub;
import app.map.stub.MapReadyListener;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    public GoogleMapDelegate map;
    private final List<MapCallbackStub> pending = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows a tinted placeholder instead of the real map's tiles.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xCF, 0xE3, 0xC8));
        Button myLocation = new Button(inflater.getContext());
        myLocation.setText("My location");
        myLocation.setVisibility(View.GONE);
        view.addView(myLocation, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        map = new GoogleMapDelegate(view, myLocation);
        // Only the lift of a touch is passed on, as onTap with its position, and every touch is
        // consumed; a real map also pans and zooms on gestures.
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                map.onTap(event.getX(), event.getY());
            }
            return true;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (MapCallbackStub callback : pending) {
            ServiceBinder.call(callback, 1, null, map).recycle();
        }
        pending.clear();
    }

    /** Hands the map to the listener once the map view exists. */
    public void getMapAsync(MapReadyListener listener) {
        MapCallbackStub callback = new MapCallbackStub(listener);
        if (map == null) {
            pending.add(callback);
        } else {
            ServiceBinder.call(callback, 1, null, map).recycle();
        }
    }
}
