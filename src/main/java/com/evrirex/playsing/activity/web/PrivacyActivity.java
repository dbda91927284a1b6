/*
 * Screen that only inflates the activity_privacy layout; it reads no intent data and sets no
 * listeners.
 */
package com.evrirex.playsing.activity.web;

import android.os.Bundle;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
