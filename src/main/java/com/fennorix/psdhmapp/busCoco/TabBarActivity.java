/*
 * Adds "press back twice to exit" to a BanhaiActivity screen. The first back press shows a toast,
 * and a second press within two seconds finishes the activity.
 */
package com.fennorix.psdhmapp.busCoco;

import android.view.KeyEvent;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.service.BanhaiActivity;

public class TabBarActivity extends BanhaiActivity {
	
	private long mExitTime=0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// For example, a press at 10000 ms gives 10000 - 0 > 2000, so the toast shows and
			// mExitTime becomes 10000. A press at 11500 ms then gives 1500 and finishes; a gap of
			// exactly 2000 also finishes.
			if(System.currentTimeMillis()-mExitTime>2000){
				Util.toastMessage(TabBarActivity.this, "再按一次退出程序");
				mExitTime=System.currentTimeMillis();
			}else{
				finish();
			}
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
