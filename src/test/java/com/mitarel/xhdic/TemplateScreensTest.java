/*
 * Checks the template screens end to end. The intent MainAct records on the click is reused to
 * build GameAct, so the exit part runs with exactly the url the click sent.
 */
package com.mitarel.xhdic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** MainAct's button opens GameAct with its url; GameAct's exit dialog closes it on yes. */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {
	@Test
	public void buttonOpensGameAndExitDialogClosesIt() {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.findViewById(6).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GameAct.class.getName(), intent.getComponent().getClassName());
		assertEquals("dbt-game://tetris-free?dbt-id=baibianfangkuai_top", intent.getStringExtra("url"));

		GameAct game = Robolectric.buildActivity(GameAct.class, intent).setup().get();
		game.showExitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checked first so that finishing is shown to come from the positive button, not from
		// showing the dialog.
		assertFalse(game.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper because the click handler may post the finish instead of calling
		// it at once.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}
}
