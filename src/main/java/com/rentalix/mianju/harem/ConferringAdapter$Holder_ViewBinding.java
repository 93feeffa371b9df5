/*
 * Finds the icon, name, description and button views of one conferring row in source and assigns
 * them to the Holder's four fields, failing if any is absent or of another type. unbind clears
 * those fields and drops the target reference.
 */
package com.rentalix.mianju.harem;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class ConferringAdapter$Holder_ViewBinding<T extends ConferringAdapter.Holder> implements Unbinder {
  protected T target;

  public ConferringAdapter$Holder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iconIv = finder.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.conferringNameTv = finder.findRequiredViewAsType(source, R.id.conferring_name_tv, "field 'conferringNameTv'", TextView.class);
    target.conferringDesTv = finder.findRequiredViewAsType(source, R.id.conferring_des_tv, "field 'conferringDesTv'", TextView.class);
    target.conferringTv = finder.findRequiredViewAsType(source, R.id.conferring_tv, "field 'conferringTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind throw instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.conferringNameTv = null;
    target.conferringDesTv = null;
    target.conferringTv = null;

    this.target = null;
  }
}
