/*
 * Binds views of the MainActivity layout into the activity's fields and sends clicks from twelve
 * of them to the activity's one onViewClicked method, which must tell them apart by view id. The
 * constructor looks up each id under source, checks its type and writes the field on the target.
 * For each clickable view it also keeps the plain View in a private field, because unbind needs it
 * to detach the listener after the target's fields are nulled. Construct once on the UI thread
 * after the layout is set, then call unbind at most once; a second call throws.
 */
package com.pelraro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Each of the twelve fields of this kind holds a clickable view as a plain View, so unbind can
   * remove its listener without going through the target, whose fields it has already cleared.
   */
  private View userImgView;

  private View refreshBtnView;

  private View searchBtnView;

  private View navMenu1View;

  private View navMenu2View;

  private View navMenu3View;

  private View navMenu4View;

  private View exitBtnView;

  private View myFriendRlView;

  private View bannerView;

  private View navheaderRlView;

  private View djsRlView;

  /**
   * Every lookup is required. If an id is missing under source, or its view is not the field's
   * type, ButterKnife's Utils throws IllegalStateException with the quoted description, so a
   * layout change that drops or retypes a view fails here instead of leaving a null field.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast for the target field, saved in
    // its own field, then given a listener.
    View view;
    target.signUpTv = Utils.findRequiredViewAsType(source, R.id.signUp_tv, "field 'signUpTv'", TextView.class);
    target.djsTv = Utils.findRequiredViewAsType(source, R.id.djs_tv, "field 'djsTv'", TextView.class);
    target.indexRv = Utils.findRequiredViewAsType(source, R.id.index_rv, "field 'indexRv'", RecyclerView.class);
    // The description names both the field and the handler, so a lookup failure says which binding
    // needed the view. findRequiredView and castView are split so the same untyped view can also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", CircleImageView.class);
    userImgView = view;
    // ButterKnife's debouncing listener drops a click that comes before an earlier click on any
    // such listener has been handled on the main thread, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler gets every bound click here; v is the clicked view, so MainActivity has
        // to branch on v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", ImageView.class);
    refreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", RelativeLayout.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_1, "field 'navMenu1' and method 'onViewClicked'");
    target.navMenu1 = Utils.castView(view, R.id.nav_menu_1, "field 'navMenu1'", RelativeLayout.class);
    navMenu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_2, "field 'navMenu2' and method 'onViewClicked'");
    target.navMenu2 = Utils.castView(view, R.id.nav_menu_2, "field 'navMenu2'", RelativeLayout.class);
    navMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_3, "field 'navMenu3' and method 'onViewClicked'");
    target.navMenu3 = Utils.castView(view, R.id.nav_menu_3, "field 'navMenu3'", RelativeLayout.class);
    navMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_4, "field 'navMenu4' and method 'onViewClicked'");
    target.navMenu4 = Utils.castView(view, R.id.nav_menu_4, "field 'navMenu4'", RelativeLayout.class);
    navMenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", RelativeLayout.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to the next clickable one are only written to fields and get no
    // listener, so they need no saved View for unbind.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.signUpLl = Utils.findRequiredViewAsType(source, R.id.signUp_ll, "field 'signUpLl'", LinearLayout.class);
    target.djsLl = Utils.findRequiredViewAsType(source, R.id.djs_ll, "field 'djsLl'", LinearLayout.class);
    target.myFriendTv = Utils.findRequiredViewAsType(source, R.id.my_friend_tv, "field 'myFriendTv'", TextView.class);
    target.indexTimeTv = Utils.findRequiredViewAsType(source, R.id.index_time_tv, "field 'indexTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_friend_rl, "field 'myFriendRl' and method 'onViewClicked'");
    target.myFriendRl = Utils.castView(view, R.id.my_friend_rl, "field 'myFriendRl'", RelativeLayout.class);
    myFriendRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'onViewClicked'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", RelativeLayout.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navheader_rl, "field 'navheaderRl' and method 'onViewClicked'");
    target.navheaderRl = Utils.castView(view, R.id.navheader_rl, "field 'navheaderRl'", RelativeLayout.class);
    navheaderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.djs_rl, "field 'djsRl' and method 'onViewClicked'");
    target.djsRl = Utils.castView(view, R.id.djs_rl, "field 'djsRl'", RelativeLayout.class);
    djsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", CircleImageView.class);
    target.navUsername = Utils.findRequiredViewAsType(source, R.id.nav_username, "field 'navUsername'", TextView.class);
    target.cpNum = Utils.findRequiredViewAsType(source, R.id.cp_num, "field 'cpNum'", TextView.class);
  }

  /**
   * Reverses the constructor: first the target reference is cleared, then every view field on the
   * activity, then the listeners, so neither the activity nor its views stay reachable from this
   * object.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and code in MainActivity that runs later and
    // touches them will throw NullPointerException.
    target.signUpTv = null;
    target.djsTv = null;
    target.indexRv = null;
    target.userImg = null;
    target.refreshBtn = null;
    target.searchBtn = null;
    target.navMenu1 = null;
    target.navMenu2 = null;
    target.navMenu3 = null;
    target.navMenu4 = null;
    target.exitBtn = null;
    target.drawerLayout = null;
    target.signUpLl = null;
    target.djsLl = null;
    target.myFriendTv = null;
    target.indexTimeTv = null;
    target.myFriendRl = null;
    target.banner = null;
    target.navheaderRl = null;
    target.djsRl = null;
    target.iconImage = null;
    target.navUsername = null;
    target.cpNum = null;

    // Clearing the listener drops the anonymous listener, which holds the final target captured by
    // the constructor. Nulling the field then drops the view itself.
    userImgView.setOnClickListener(null);
    userImgView = null;
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    navMenu1View.setOnClickListener(null);
    navMenu1View = null;
    navMenu2View.setOnClickListener(null);
    navMenu2View = null;
    navMenu3View.setOnClickListener(null);
    navMenu3View = null;
    navMenu4View.setOnClickListener(null);
    navMenu4View = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    myFriendRlView.setOnClickListener(null);
    myFriendRlView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    navheaderRlView.setOnClickListener(null);
    navheaderRlView = null;
    djsRlView.setOnClickListener(null);
    djsRlView = null;
  }
}
