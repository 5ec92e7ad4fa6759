package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;

import org.junit.Test;

public class LaunchActivityTest extends AppTestCase {

	@Test
	public void withoutTokenOpensLogin() {
		LaunchActivity launch = start(LaunchActivity.class);
		assertEquals("1.0", ((TextView) launch.findViewById(R.id.tv_version)).getText().toString());
		assertNotNull(waitForStarted(LoginActivity.class));
	}
}
