// Stand-in for the sign-in SDK's recommend PublicSoftWareListActivity: shows the appID it was given; Back closes it.
package com.quararex.sdw.woa.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PublicSoftWareListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("appID"));
        setContentView(text);
    }
}
