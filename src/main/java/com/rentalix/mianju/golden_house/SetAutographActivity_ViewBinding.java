/*
 * Looks up et_input and tv_maxLength in source and stores them in the activity's etInput and
 * tvMaxLength; findRequiredViewAsType fails if a view is absent or of the wrong type. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.rentalix.mianju.golden_house;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class SetAutographActivity_ViewBinding<T extends SetAutographActivity> implements Unbinder {
  protected T target;

  public SetAutographActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.tvMaxLength = null;

    this.target = null;
  }
}
