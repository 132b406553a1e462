/*
 * Wires the four ImageTextLineItem rows of an LMFragment's view to its fields and click handlers,
 * and clears those fields again. For each id, bind finds the view in source, stores it cast in the
 * target's field, then installs a debouncing listener that calls the matching target method.
 * unbind only nulls the fields and leaves the listeners on the views.
 */
package com.alnevia.app.dbuild;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;
import com.alnevia.app.bmb.ImageTextLineItem;

public class LMFragment$$ViewBinder<T extends LMFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so each
    // id here must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.gcdyw_lm, "field 'gcdywLm' and method 'gcdywlm'");
    target.gcdywLm = finder.castView(view, R.id.gcdyw_lm, "field 'gcdywLm'");
    // DebouncingOnClickListener turns rapid repeated taps on any bound view into one call, so a
    // double tap opens the browser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gcdywlm();
      }
    });
    view = finder.findRequiredView(source, R.id.djxsx_lm, "field 'djxsxLm' and method 'djxsx'");
    target.djxsxLm = finder.castView(view, R.id.djxsx_lm, "field 'djxsxLm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.djxsx();
      }
    });
    view = finder.findRequiredView(source, R.id.news_it, "field 'newsIt' and method 'news_it'");
    target.newsIt = finder.castView(view, R.id.news_it, "field 'newsIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news_it();
      }
    });
    view = finder.findRequiredView(source, R.id.jl_news_it, "field 'jlNewsIt' and method 'jl_news_it'");
    target.jlNewsIt = finder.castView(view, R.id.jl_news_it, "field 'jlNewsIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jl_news_it();
      }
    });
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView. Nulling the fields lets the
   * destroyed view hierarchy be released while the fragment itself lives on.
   */
  @Override
  public void unbind(T target) {
    target.gcdywLm = null;
    target.djxsxLm = null;
    target.newsIt = null;
    target.jlNewsIt = null;
  }
}
