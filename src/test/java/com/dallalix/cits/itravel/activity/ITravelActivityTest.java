/*
 * Tests the travel-article list and its detail screen. The list is checked for paging by scroll
 * and for a like that counts only once; the detail is checked for its paragraphs, comments, like,
 * and a comment that needs a member. The detail screen is built from the intent the list started,
 * and its result is handed back so that the list shows the like made in the detail.
 */
package com.dallalix.cits.itravel.activity;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.itravel.bean.ITravelItemBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Articles;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ITravelActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	private ITravelActivity openList() {
		// MainFragment's skipToITravelList starts the list with no extras.
		return Robolectric.buildActivity(ITravelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ITravelActivity.class)).setup().get();
	}

	@Test
	public void articlesPageTenAtATimeAndALikeCountsOncePerDevice() {
		ITravelActivity list = openList();
		ListView lv = list.findViewById(R.id.listview_tickets);
		// The extra row beyond the ten articles is the list's footer.
		Waits.until(() -> lv.getAdapter().getCount() == 10 + 1);
		Screens.usable(list);
		// Scrolling to the footer asks for page 2, which holds the last two articles.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 40000);
		// The scroll listener is called directly with the idle state, so the list's end-of-list
		// check runs without a real fling.
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Twelve rows after the scroll means page 2 held two articles and the footer went; the
		// last one is A012.
		Waits.until(() -> lv.getAdapter().getCount() == 12);
		assertEquals("A012", ((ITravelItemBean) lv.getAdapter().getItem(11)).essayId);

		// The bean is held before liking, because the test expects the like to change this same
		// object.
		ITravelItemBean third = (ITravelItemBean) lv.getAdapter().getItem(2);
		int before = third.likesNum;
		// Each click uses a new row view from getView, since the list is not drawn.
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.item_favor).performClick();
		Waits.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, third.likesNum);
		// A second like on the same article is refused with a toast, and the count stays at before
		// plus one.
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.item_favor).performClick();
		Waits.until(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, third.likesNum);
	}

	@Test
	public void anArticleOpensWithItsParagraphsAndCommentsAndTakesALikeAndAComment() {
		ITravelActivity list = openList();
		ListView lv = list.findViewById(R.id.listview_tickets);
		Waits.until(() -> lv.getAdapter().getCount() > 1);
		// Position 0 opens the first article; its id is later expected to be A001.
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ITravelDetailActivity.class.getName(), open.getComponent().getClassName());

		ITravelDetailActivity detail = Robolectric.buildActivity(ITravelDetailActivity.class, open).setup().get();
		TextView zan = detail.findViewById(R.id.tv_zan);
		ListView comments = detail.findViewById(R.id.listview_tickets);
		// The list's footer row has no item; the first comment arrives before it.
		Waits.until(() -> comments.getAdapter().getItem(0) instanceof com.dallalix.cits.itravel.bean.ITravelComments
				&& "拍得真好".equals(((com.dallalix.cits.itravel.bean.ITravelComments) comments.getAdapter().getItem(0)).review));
		ListView paragraphs = detail.findViewById(R.id.itr).findViewById(R.id.listview);
		assertEquals(2, paragraphs.getAdapter().getCount());
		assertEquals("漫步京都古寺", ((TextView) detail.findViewById(R.id.itr).findViewById(R.id.item_title)).getText().toString());
		Screens.usable(detail);
		// The like count is shown in parentheses, e.g. "(12)"; they are stripped before parsing,
		// and the wait then expects "(13)".
		int likes = Integer.parseInt(zan.getText().toString().replaceAll("[()]", ""));
		zan.performClick();
		Waits.until(() -> zan.getText().toString().equals("(" + (likes + 1) + ")"));

		// Commenting needs a member; an empty comment is not sent.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		detail.findViewById(R.id.tv_comment).performClick();
		Screens.usable(detail);
		// The count of calls to the add-comment path is read before sending an empty comment, so
		// the test can prove no call was made.
		int sent = Backend.served.getOrDefault("/app/l_itravel_detail_comments_add.do", 0);
		detail.findViewById(R.id.btn_send).performClick();
		Waits.until(() -> true);
		// With an empty comment, the count after sending still equals the one read before.
		assertEquals(sent, (int) Backend.served.getOrDefault("/app/l_itravel_detail_comments_add.do", 0));
		((EditText) detail.findViewById(R.id.et_comment)).setText("秋天再去一次");
		detail.findViewById(R.id.btn_send).performClick();
		Waits.until(() -> "评论审核中...".equals(ShadowToast.getTextOfLatestToast()));
		// The comment is kept for review with its text, member id and article id.
		assertTrue(Articles.pendingComments.stream().anyMatch(c -> c.get("review").getAsString().equals("秋天再去一次")
				&& c.get("userId").getAsString().equals("M10001") && c.get("essayId").getAsString().equals("A001")));

		// Back on the list, the like made in the detail shows on its row.
		detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		shadowOf(list).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		// Row 0's likesNum now includes the like made in the detail.
		assertEquals(likes + 1, ((ITravelItemBean) lv.getAdapter().getItem(0)).likesNum);
	}
}
