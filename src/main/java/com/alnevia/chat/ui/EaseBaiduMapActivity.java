/*
 * Asks the Baidu LocationClient for the current position as soon as the screen is created and
 * keeps the first usable fix. That fix fills the address line, stops the client and rebuilds the
 * menu so the OK item appears. OK puts latitude, longitude and address into the result intent and
 * closes the screen; until a fix arrives, OK stays hidden and is ignored.
 */
package com.alnevia.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Finds the current position; "send" returns latitude, longitude and address to the chat.
 */
public class EaseBaiduMapActivity extends BaseActionbarActivity {

    private LocationClient locationClient;
    /**
     * Null until a fix of an accepted type arrives; both the menu and the OK handler test it.
     */
    private BDLocation location;
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_baidumap);
        addressView = (TextView) findViewById(R.id.address);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only GPS, network, offline and cached fixes count. Any other type shows the
                // failure text and leaves the client running, so a later callback can still
                // succeed.
                int type = bdLocation.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                        || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation) {
                    location = bdLocation;
                    addressView.setText(bdLocation.getAddrStr());
                    locationClient.stop();
                    // Makes the framework call onCreateOptionsMenu again, which now shows OK
                    // because location is set.
                    invalidateOptionsMenu();
                } else {
                    addressView.setText(R.string.unable_to_get_loaction);
                }
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        menu.findItem(R.id.action_ok).setVisible(location != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok && location != null) {
            Intent data = new Intent();
            data.putExtra("latitude", location.getLatitude());
            data.putExtra("longitude", location.getLongitude());
            data.putExtra("address", location.getAddrStr());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        // Other items, such as the up arrow, go to the base class, which finishes the screen on
        // home.
        return super.onOptionsItemSelected(item);
    }
}
