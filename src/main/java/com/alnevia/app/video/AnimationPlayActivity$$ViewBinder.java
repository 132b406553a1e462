/*
 * Looks up the view with id buffer in the source and assigns it, cast to the field's VideoView
 * type, to mVideoView; unbind sets the field back to null.
 */
package com.alnevia.app.video;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevia.app.R;

import io.vov.vitamio.widget.VideoView;

public class AnimationPlayActivity$$ViewBinder<T extends AnimationPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buffer, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.buffer, "field 'mVideoView'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
  }
}
