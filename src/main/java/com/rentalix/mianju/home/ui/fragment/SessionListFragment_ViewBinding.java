/*
 * Connects a SessionListFragment to views from its layout and sends clicks on seven of them to the
 * fragment's single onViewClicked handler. The constructor looks up each view by id and fails if
 * any is missing. It stores the view in the fragment's field and, for clickable views, also keeps
 * the view here so its listener can be removed later. unbind clears every fragment field and
 * listener and can run only once per binding, since a second call throws.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;

public class SessionListFragment_ViewBinding<T extends SessionListFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, and that null is how a
   * repeated unbind call is detected.
   */
  protected T target;

  /**
   * Each of these private view fields holds a view that got a click listener, kept only so unbind
   * can detach that listener after the fragment's own field has been cleared.
   */
  private View gotoSettingView;

  private View tvPersionhintView;

  private View tvDynamicView;

  private View tvVisitorView;

  private View tvHoneyView;

  private View tvFollowView;

  private View tvFansView;

  /**
   * The source is the object the finder searches for ids. The fragment must declare every field
   * assigned here and an onViewClicked(View) method, or this class will not compile.
   */
  public SessionListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field and method in that error. Here the view is both a field and a click target,
    // so it is fetched untyped first and cast afterwards.
    view = finder.findRequiredView(source, R.id.goto_setting, "field 'gotoSetting' and method 'onViewClicked'");
    target.gotoSetting = finder.castView(view, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    gotoSettingView = view;
    // The debouncing listener drops a click that arrives right after another has been handled. All
    // seven clickable views share one handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_persionhint, "field 'tvPersionhint' and method 'onViewClicked'");
    target.tvPersionhint = finder.castView(view, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    tvPersionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views only fill fields and get no listener, so the lookup and cast happen in one
    // call.
    target.noticeLayout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llNet = finder.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    tvDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor, "field 'tvVisitor' and method 'onViewClicked'");
    target.tvVisitor = finder.castView(view, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    tvVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_honey, "field 'tvHoney' and method 'onViewClicked'");
    target.tvHoney = finder.castView(view, R.id.tv_honey, "field 'tvHoney'", TextView.class);
    tvHoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields before detaching the listeners, so no callback can reach the
   * fragment through these views afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be released only once; the null target left by an earlier call makes a second
    // call throw rather than fail on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.noticeLayout = null;
    target.recyclerView = null;
    target.webview = null;
    target.llNet = null;
    target.tvDynamic = null;
    target.tvVisitor = null;
    target.tvHoney = null;
    target.tvFollow = null;
    target.tvFans = null;

    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;
    tvPersionhintView.setOnClickListener(null);
    tvPersionhintView = null;
    tvDynamicView.setOnClickListener(null);
    tvDynamicView = null;
    tvVisitorView.setOnClickListener(null);
    tvVisitorView = null;
    tvHoneyView.setOnClickListener(null);
    tvHoneyView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;

    // Nulling the target last marks this binding as spent for the guard above.
    this.target = null;
  }
}
