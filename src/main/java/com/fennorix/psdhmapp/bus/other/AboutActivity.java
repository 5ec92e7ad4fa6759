/*
 * Shows the installed version name, followed by Token's app id and version code, in the tv_version
 * view of the launch layout, and closes on any touch. The version name is read from PackageManager
 * for this package; if that lookup throws NameNotFoundException, the error is logged and the text
 * keeps whatever the layout sets.
 */
package com.fennorix.psdhmapp.bus.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

public class AboutActivity extends BanhaiActivity {
    private static final int FEEDKEY_START = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_launch);
        
        TextView tv_version = (TextView) this.findViewById(R.id.tv_version);
        PackageInfo pif;
		try {
			pif = getPackageManager().getPackageInfo(getPackageName(), 0);
			tv_version.setText(pif.versionName + " - " + Token.getAppId() + Token.getVersionCode());
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("About", e.getMessage() , e);
		}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the views do not consume closes the screen, and returning true marks the event
		// as handled.
		this.finish();
		return true;
	}
}
