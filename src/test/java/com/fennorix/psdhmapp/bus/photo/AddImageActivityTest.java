package com.fennorix.psdhmapp.bus.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddImageActivityTest extends AppTestCase {

	/** Pictures saved into the device's album (its media store, DCIM/Camera), as the camera app would. */
	public static Uri[] album(String... names) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri[] uris = new Uri[names.length];
		for (int i = 0; i < names.length; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, names[i]);
			values.put(MediaStore.Images.Media.MIME_TYPE, names[i].endsWith(".png") ? "image/png" : "image/jpeg");
			values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
			uris[i] = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try (Cursor c = resolver.query(uris[i], new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
				c.moveToFirst();
				File file = new File(c.getString(0));
				file.getParentFile().mkdirs();
				ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), names[i].endsWith(".png") ? "png" : "jpg", file);
			}
		}
		return uris;
	}

	@Test
	public void picturesPickedInTheAlbumReturnToTheCaller() throws IOException {
		album("a.jpg", "b.png", "c.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddImageActivity.class).putExtra("count", 2);
		AddImageActivity add = Robolectric.buildActivity(AddImageActivity.class, intent).setup().get();
		click(add, R.id.but_addpic);
		Intent pick = waitForStarted(SelectImageActivity.class);
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, pick).setup().get();
		GridView grid = select.findViewById(R.id.gird_photo_list);
		waitFor("the album", () -> grid.getAdapter().getCount() == 3);
		String[] picked = new String[2];
		for (int i = 0; i < 3; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_select).performClick();
			if (i < 2) {
				picked[i] = ((Image) grid.getAdapter().getItem(i)).getPath();
			}
		}
		assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("还可以选择0张", text(select, R.id.tx_count));
		click(select, R.id.btn_confrim);
		assertTrue(select.isFinishing());

		shadowOf(add).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertArrayEquals(picked, shadowOf(add).getResultIntent().getStringArrayExtra("images"));
	}
}
