/*
 * With no saved token the launch screen shows version name 1.0 and moves on to LoginActivity. The
 * second test builds DataSyncService from the intent the launch started, since Robolectric only
 * records start requests, and expects Dictionary rows to appear in the LitePal database.
 */
package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.Dictionary;
import com.fennorix.psdhmapp.service.DataSyncService;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

public class LaunchActivityTest extends AppTestCase {

	@Test
	public void withoutTokenOpensLogin() {
		LaunchActivity launch = start(LaunchActivity.class);
		assertEquals("1.0", text(launch, R.id.tv_version));
		assertNotNull(waitForStarted(LoginActivity.class));
	}

	@Test
	public void dataSyncServiceStoresTheDictionary() {
		start(LaunchActivity.class);
		waitForStarted(LoginActivity.class);
		// startCommand(0, 1): no flags, start id 1.
		Robolectric.buildService(DataSyncService.class, startedService(DataSyncService.class)).create().startCommand(0, 1);
		waitFor("the dictionary rows", () -> !DataSupport.findAll(Dictionary.class).isEmpty());
	}
}
