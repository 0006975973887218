/*
 * Checks resource ids two ways: each public field of every nested R class whose name the packaged
 * resources resolve must hold the resolved id, and the welcome layout must inflate with its three
 * named views as the expected widget types.
 */
package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void builtIdsMatchCommittedR() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int held = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.bf.sgs.sz");
				// getIdentifier gives 0 for a name the resources lack, so such fields are skipped
				// rather than failed.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
					held++;
				}
			}
		}
		// Keeps the loop from passing when almost no names resolve.
		assertTrue(held > 1000);
	}

	@Test
	public void welcomeViewInflates() {
		View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.welcomeview, null);
		assertTrue(v.findViewById(R.id.WelcomeAbsoluteLayout) instanceof AbsoluteLayout);
		assertTrue(v.findViewById(R.id.WelcomeAction) instanceof ImageView);
		assertTrue(v.findViewById(R.id.WelcomeText) instanceof TextView);
	}
}
