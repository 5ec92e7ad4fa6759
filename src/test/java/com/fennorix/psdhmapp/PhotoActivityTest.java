/*
 * Drives PhotoActivity after a login. A picture picked from the album is shown, an edited crop
 * then replaces it, and confirming uploads the picture to StandInServer, whose store must then
 * hold the key returned in the result.
 */
package com.fennorix.psdhmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fennorix.psdhmapp.busCoco.CocoMainActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;
import standin.server.Store;

public class PhotoActivityTest extends AppTestCase {

	@Test
	public void albumPictureIsShownCroppedThenUploadedAndItsKeyReturned() throws IOException {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		Uri picture = givePictures(1)[0];
		PhotoActivity photo = start(PhotoActivity.class);
		click(photo, R.id.but_addpic);
		// The add-picture button must have started an ACTION_PICK for result; the answer carries
		// the picture's uri as its data.
		ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		// 40 is the width givePictures drew, so the picked picture itself is on screen.
		assertEquals(40, shownWidth(photo));

		// 编辑: what the crop writes where it was told is shown.
		tapForPicture(photo, R.id.btn_edit, 20, 10);
		// The crop's 20-pixel-wide output now shows in place of the 40-pixel-wide original.
		assertEquals(20, shownWidth(photo));

		click(photo, R.id.btn_ok);
		waitFor("the upload", photo::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		String key = shadowOf(photo).getResultIntent().getStringExtra("key");
		Store st = StandInServer.start().store;
		// The store is read while holding its monitor, as the other helpers that read it do.
		synchronized (st) {
			assertTrue(st.files.containsKey(key));
		}
	}

	private static int shownWidth(PhotoActivity photo) {
		// Reads the width of the bitmap in the zoom view; the cast fails if the view holds
		// anything but a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.mZoomImageView)).getDrawable()).getBitmap().getWidth();
	}
}
