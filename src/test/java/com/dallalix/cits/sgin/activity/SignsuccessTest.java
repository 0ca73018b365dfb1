/*
 * Opens Signsuccess with the extras it gets after a contract is signed. It first tries an address
 * without a dotted domain and expects the validation toast. It then tries a well-formed address
 * and expects the upload toast, a disabled send button and exactly one new record in
 * Contracts.mails.
 */
package com.dallalix.cits.sgin.activity;

import android.content.Intent;
import android.widget.EditText;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SignsuccessTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	@Test
	public void aSignedContractIsMailedToAWellFormedAddress() {
		// as Signmain opens it once the contract's state is "ok"
		Intent intent = new Intent().putExtra("contractid", "HT6000000102").putExtra("serial", "SN6000000102")
				.putExtra("loginId", "M10001")
				.putExtra("contracturl", "http://app.tour-agency.example/contract/view.html?serial=SN6000000102");
		Signsuccess success = Robolectric.buildActivity(Signsuccess.class, intent).setup().get();
		Screens.usable(success);
		EditText mail = (EditText) success.findViewById(R.id.emailnumber);
		mail.setText("zhangsan@mail");
		success.findViewById(R.id.send).performClick();
		assertEquals("请正确填写邮箱地址", ShadowToast.getTextOfLatestToast());

		// The count is taken just before the valid send, so the check is for one new record
		// whatever the list already held; that record sits at index sent.
		int sent = Contracts.mails.size();
		mail.setText("zhangsan@example.com");
		success.findViewById(R.id.send).performClick();
		// Sending finishes asynchronously, so the toast is polled for rather than read at once.
		Waits.until(() -> "已经上传到服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(success.findViewById(R.id.send).isEnabled());
		assertEquals(sent + 1, Contracts.mails.size());
		assertEquals("zhangsan@example.com", Contracts.mails.get(sent).get("mail").getAsString());
	}
}
