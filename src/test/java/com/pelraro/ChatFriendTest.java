/*
 * Robolectric tests that drive the chat, friend and search screens against the server returned by
 * Host.server(). Each test creates users and server state through Host, signs in as one phone
 * number, builds activities and asserts what their views show and which activity they start next.
 * Three tests follow one flow across screens: sending a chat message, opening chat and profile
 * from the friend list, and opening a profile from the home list. The fourth checks the search
 * field's clear and cancel buttons. The row helpers lay out a RecyclerView so its view holders
 * exist before rows are read or clicked.
 */
package com.pelraro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelraro.activity.ChatActivity;
import com.pelraro.activity.FriendListActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.activity.NewFriendActivity;
import com.pelraro.activity.SearchActivity;
import com.pelraro.activity.SeeCPActivity;
import com.pelraro.activity.SeeOtherActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Base64;

import static com.pelraro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFriendTest {

    /**
     * Base64 text of four bytes, stored as both users' headimgurl so their profiles carry a
     * non-empty avatar value.
     */
    private static final String PHOTO = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3, 4});

    @Before
    public void setUp() throws Exception {
        // Runs before each test. Each test also uses its own phone numbers, so users made by one
        // test do not match another's.
        Host.server();
    }

    /** Job 6: a text sent in ChatActivity shows in the chat, on the sender's home list and on the receiver's. */
    @Test
    public void chatMessageReachesBothHomeLists() {
        String me = "13900020001";
        String other = "13900020002";
        Host.user(me, "nickname", "阿甲", "sex", "1");
        Host.user(other, "nickname", "阿乙", "sex", "2");
        Host.signIn(me);
        // Keeps the controller so this same MainActivity can later be paused, stopped and resumed
        // to reload its list.
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        Host.waitUntil(() -> "阿甲".equals(text(main, R.id.nav_username)));

        // nav_menu_4 starts ChatActivity for the fixed 七七 conversation. The test copies that
        // intent and swaps in the other user's id, nickname and an empty imgUrl, so ChatActivity
        // is built with the extras it gets from the home screen.
        main.findViewById(R.id.nav_menu_4).performClick();
        Intent qiqi = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), qiqi.getComponent().getClassName());
        assertEquals("七七", qiqi.getStringExtra("nickName"));
        Intent toOther = new Intent(qiqi).putExtra("userId", other).putExtra("nickName", "阿乙").putExtra("imgUrl", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toOther).setup().get();
        assertEquals("阿乙", text(chat, R.id.chat_title_tv));
        ((EditText) chat.findViewById(R.id.chat_et)).setText("周末一起去图书馆吗");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // Idles the main looper so the work posted by the send runs before the chat list is read.
        // The sent text must then be row 0 and the input field must be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周末一起去图书馆吗", rowText(chat.findViewById(R.id.chat_rv), 0, R.id.chat_item_tv));
        assertEquals("", text(chat, R.id.chat_et));

        chat.findViewById(R.id.chat_back_iv).performClick();
        assertTrue(chat.isFinishing());
        // Cycling the lifecycle back to resume makes MainActivity show the new conversation. Row 0
        // is the fixed 七七 row, so the new conversation is expected at row 1, for a count of 2.
        mainCtl.pause().stop().restart().resume();
        RecyclerView list = main.findViewById(R.id.index_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("阿乙", rowText(list, 1, R.id.userName));
        assertEquals("周末一起去图书馆吗", rowText(list, 1, R.id.msg_content));

        // Switching the signed-in user and building a fresh MainActivity shows the receiver's
        // side: the same message on row 1, under the sender's nickname, with an unread badge of 1.
        Host.signIn(other);
        MainActivity otherMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView otherList = otherMain.findViewById(R.id.index_rv);
        assertEquals(2, otherList.getAdapter().getItemCount());
        assertEquals("阿甲", rowText(otherList, 1, R.id.userName));
        assertEquals("周末一起去图书馆吗", rowText(otherList, 1, R.id.msg_content));
        assertEquals("1", rowText(otherList, 1, R.id.unread_msg_number));
    }

    /** Job 18: the friend list shows the past partner; its row opens the chat, its avatar (also after a rebind) the CP profile, the new-friend row NewFriendActivity. */
    @Test
    public void friendListOpensChatProfileAndNewFriend() {
        String me = "13900020011";
        String cp = "13900020012";
        // The revamp calls for both users and the Check call for me set up the server state the
        // friend list reads. The test requires Check to answer with type 5 before it goes on.
        Host.user(me, "nickname", "小丙", "sex", "1", "same", "男", "headimgurl", PHOTO);
        Host.user(cp, "nickname", "小丁", "sex", "2", "same", "女", "headimgurl", PHOTO, "tag1", "1,4");
        Host.post("Admin/Port/revamp", "mobile", me);
        Host.post("Admin/Port/revamp", "mobile", cp);
        assertTrue(Host.post("Admin/Port/Check", "mobile", me).contains("\"type\":5"));
        // The greedy leading .* makes the group capture the digits of the last "id":"…" in the
        // reply; for example, a reply holding "id":"42" gives 42. If there is no match, replaceAll
        // returns the whole reply unchanged.
        String cpId = Host.post("Admin/Port/port", "mobile", cp).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        Host.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil(() -> "小丙".equals(text(main, R.id.nav_username)));
        main.findViewById(R.id.my_friend_rl).performClick();
        FriendListActivity friends = Host.next(main, FriendListActivity.class);

        RecyclerView list = friends.findViewById(R.id.friend_rv);
        // The friend list fills asynchronously, so the test waits for an adapter with exactly one
        // row before reading it.
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("小丁", rowText(list, 0, R.id.userNam));

        row(list, 0).performClick();
        ChatActivity chat = Host.next(friends, ChatActivity.class);
        assertEquals("小丁", text(chat, R.id.chat_title_tv));
        assertEquals(cp, chat.getIntent().getStringExtra("userId"));

        // A reused row is bound again, as on scrolling; its avatar still opens the profile.
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        // Takes the row again after the rebind so that the click goes to the avatar view as bound
        // the second time.
        row(list, 0).findViewById(R.id.userImg).performClick();
        SeeCPActivity seeCp = Host.next(friends, SeeCPActivity.class);
        assertEquals("小丁", text(seeCp, R.id.seeMsg_name_tv));
        assertEquals("CP号：" + cpId, text(seeCp, R.id.see_cpNum_tv));
        // The second child of sex_flowLayout must read 学霸. The chips shown come from cp's server
        // profile, which includes the tag1 value set above.
        assertEquals("学霸", ((TextView) ((android.view.ViewGroup) seeCp.findViewById(R.id.sex_flowLayout)).getChildAt(1)).getText().toString());

        // Idling before and after the click lets pending main-looper work finish and lets the
        // new-friend click's work run before Host.next reads the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        friends.findViewById(R.id.newFriend_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.next(friends, NewFriendActivity.class);
    }

    /** Job 19: tapping a conversation's avatar on the home list opens SeeOtherActivity with that user's server profile. */
    @Test
    public void homeListAvatarOpensOtherUsersCard() {
        String me = "13900020021";
        String other = "13900020022";
        Host.user(me, "nickname", "阿戊", "sex", "1");
        Host.user(other, "nickname", "阿己", "sex", "2", "school", "复旦大学");
        // The id comes from the port reply for other. It is the value the card must show after
        // CP号：.
        String otherId = Host.post("Admin/Port/port", "mobile", other).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        Host.signIn(other);
        // Sent while signed in as other, with other's phone and nickname as message attributes.
        // After signing in as me, that conversation is row 1, under the fixed 七七 row at row 0.
        EMMessage message = EMMessage.createTxtSendMessage("你好", me);
        message.setAttribute("mobile", other);
        message.setAttribute("nickName", "阿己");
        EMClient.getInstance().chatManager().sendMessage(message);
        Host.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = main.findViewById(R.id.index_rv);
        row(list, 1).findViewById(R.id.userImg).performClick();
        // The start comes after an asynchronous step, so the test waits until a started intent is
        // queued before taking it.
        Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        SeeOtherActivity card = Host.next(main, SeeOtherActivity.class);
        assertEquals("阿己", text(card, R.id.seeMsg_name_tv));
        assertEquals("CP号：" + otherId, text(card, R.id.see_cpNum_tv));
        assertEquals("复旦大学", text(card, R.id.see_school_tv));
    }

    /** Job 21: typing shows the clear button, clear empties the field and hides it, cancel finishes. */
    @Test
    public void searchClearAndCancel() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_et);
        View clear = search.findViewById(R.id.et_delete_btn);
        // Any non-empty text must make the clear button visible.
        field.setText("小");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Idles so the work posted by the clear click runs before cancel is pressed. The second
        // idle lets finish() be reached before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }


    /**
     * Idles so pending adapter updates apply, then measures and lays the list out at 1080 by 1920
     * pixels. Without a layout pass the RecyclerView has no view holders and
     * findViewHolderForAdapterPosition returns null. A position outside the laid-out rows also
     * returns null, so the caller gets a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView inside that row's layout, or the cast fails.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
