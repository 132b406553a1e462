/*
 * Binds four views from the source to the activity's fields: the video view, a progress bar, and
 * the download rate and load percentage text views, each cast to its declared type. Required
 * lookups make binding fail if the layout lacks any of these ids. Unbind sets all four fields back
 * to null.
 */
package com.alnevia.app.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnevia.app.R;

import io.vov.vitamio.widget.VideoView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buffer, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.buffer, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.probar, "field 'mProbar'");
    target.mProbar = finder.castView(view, R.id.probar, "field 'mProbar'");
    view = finder.findRequiredView(source, R.id.download_rate, "field 'mDownloadRate'");
    target.mDownloadRate = finder.castView(view, R.id.download_rate, "field 'mDownloadRate'");
    view = finder.findRequiredView(source, R.id.load_rate, "field 'loadRateView'");
    target.loadRateView = finder.castView(view, R.id.load_rate, "field 'loadRateView'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mProbar = null;
    target.mDownloadRate = null;
    target.loadRateView = null;
  }
}
