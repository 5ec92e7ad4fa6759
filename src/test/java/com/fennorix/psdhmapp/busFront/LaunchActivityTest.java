package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.entity.Dictionary;
import com.fennorix.psdhmapp.busFront.chat.SessionActivity;
import com.fennorix.psdhmapp.service.DataSyncService;
import com.fennorix.psdhmapp.service.MessageService;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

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
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DataSyncService.class.getName(), sync.getComponent().getClassName());
		Robolectric.buildService(DataSyncService.class, sync).create().startCommand(0, 1);
		waitFor("the dictionary rows", () -> !DataSupport.findAll(Dictionary.class).isEmpty());
	}

	@Test
	public void mainScreenStartsAfterLogin() {
		login("13800000001", "123456");
		CocoMainActivity main = open(CocoMainActivity.class);
		Intent firstTab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(main.getTabHost()).getCurrentTabSpec())).getContentAsIntent();
		assertEquals(SessionActivity.class.getName(), firstTab.getComponent().getClassName());
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (service != null && !MessageService.class.getName().equals(service.getComponent().getClassName()));
		assertNotNull(service);
	}
}
