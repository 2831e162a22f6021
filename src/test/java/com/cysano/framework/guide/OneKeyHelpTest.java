/*
 * Checks the one-key sourcing guide screen, starting from the home screen. Tapping the help button
 * in the home title bar starts OneKeyHelp, the test checks that screen's title and the start of
 * its text, and tapping the left title-bar image finishes the screen.
 */
package com.cysano.framework.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cysano.UI.uiLIST.main;
import com.example.zngkdt.R;

import org.junit.Test;

import testsupport.ShopCase;

/** 一键寻源：首页标题栏打开说明页，说明页从标题栏返回 */
public class OneKeyHelpTest extends ShopCase {

	@Test
	public void titleBarOpensTheGuideAndItsTitleBarGoesBack() {
		main home = openHome();
		home.findViewById(R.id.titlemanage_one_key_help).performClick();
		// follow fails unless the last started activity is OneKeyHelp, and then builds that
		// activity from the intent the app sent.
		OneKeyHelp help = follow(OneKeyHelp.class);
		assertEquals("一键寻源", ((TextView) help.findViewById(R.id.center_text)).getText().toString());
		assertTrue(((TextView) help.findViewById(R.id.onekeyhelp_text)).getText().toString().startsWith("一键寻源："));
		help.findViewById(R.id.left_image).performClick();
		// isFinishing shows that the back image closes the screen without starting another one.
		assertTrue(help.isFinishing());
	}
}
