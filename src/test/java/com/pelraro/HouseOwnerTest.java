/*
 * Checks that a signed-in user with no house-owner history can go from the main screen's drawer to
 * the request screen and then to the grade screen. It also checks that the grade screen's two
 * lists hold the expected record rows and grade rows. Each test gets a fresh stub server from
 * Host. Rows are read by creating and binding view holders straight through each list's adapter,
 * so the checks do not depend on the lists being laid out or scrolled.
 */
package com.pelraro;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.pelraro.activity.HouseGradeActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.activity.RequestHouseOwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseOwnerTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    /** Job 20: the drawer's third item opens the request screen, whose button opens the grade screen listing records and six grades. */
    @Test
    public void drawerOpensRequestAndGradeList() {
        // The user gets only a nickname and a sex, which is why every record below expects 无 or 0.
        Host.user("13900040201", "nickname", "房主候选", "sex", "1");
        // Must come before MainActivity is built, so the screen starts with a stored phone and a
        // chat login.
        Host.signIn("13900040201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click starts the next activity synchronously, so Host.next can read the recorded
        // intent without idling the looper.
        main.findViewById(R.id.nav_menu_3).performClick();
        RequestHouseOwnerActivity request = Host.next(main, RequestHouseOwnerActivity.class);
        request.findViewById(R.id.house_grade_tv).performClick();
        HouseGradeActivity grades = Host.next(request, HouseGradeActivity.class);
        assertFalse(request.isFinishing());

        // Title and content pairs, in the adapter's position order.
        String[][] records = {{"当前等级", "无"}, {"房主次数", "0"}, {"房主评价A以上", "0"}, {"管理次数", "0"}, {"管理评价A以上", "0"}};
        RecyclerView one = grades.findViewById(R.id.house_grade_one_rv);
        assertEquals(records.length, one.getAdapter().getItemCount());
        for (int i = 0; i < records.length; i++) {
            View row = bind(one, i);
            assertEquals(records[i][0], text(row, R.id.house_grade_one_title_tv));
            assertEquals(records[i][1], text(row, R.id.house_grade_one_content_tv));
        }

        // Icons are compared by the resource id their drawable was created from, read through the
        // Robolectric shadow, not by pixels.
        int[] images = {R.mipmap.one, R.mipmap.two, R.mipmap.three, R.mipmap.four, R.mipmap.five, R.mipmap.six};
        String[] rules = {"完成一次房主", "1次A以上房主", "3次A以上房主(可成为管理)",
                "3次A以上管理，或9次A以上房主", "9次A以上管理，或27次A以上房主", "27次A以上管理，或81次A以上房主"};
        RecyclerView two = grades.findViewById(R.id.house_grade_two_rv);
        assertEquals(images.length, two.getAdapter().getItemCount());
        for (int i = 0; i < images.length; i++) {
            View row = bind(two, i);
            assertEquals("等级", text(row, R.id.hg_two_title_tv));
            assertEquals(rules[i], text(row, R.id.hg_two_content_tv));
            ImageView icon = row.findViewById(R.id.hg_two_iv);
            assertEquals(images[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id does not name a TextView in the row, and
        // NullPointerException if it is missing.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
