/*
 * Wires the views of EHomeMainFragment's layout. Eight views go into fields, and twenty-one IDs
 * get click listeners that call the matching fragment method. Each lookup uses findRequiredView,
 * so a layout that lacks any of these IDs makes bind throw. unbind clears only the eight fields
 * and leaves the listeners in place.
 */
package com.alnevia.app.ehome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevia.app.R;

public class EHomeMainFragment$$ViewBinder<T extends EHomeMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same View is both the stored field and the click source; the string names both, so a
        // missing-ID error says what depended on it.
        view = finder.findRequiredView(source, R.id.my_history, "field 'mMyHistory' and method 'myHistory'");
        target.mMyHistory = finder.castView(view, R.id.my_history, "field 'mMyHistory'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap opens the screen once. target is final
        // so that the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.my_follw, "field 'mMyFollw' and method 'my_follw'");
        target.mMyFollw = finder.castView(view, R.id.my_follw, "field 'mMyFollw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.my_follw();
            }
        });
        view = finder.findRequiredView(source, R.id.title_tjfx, "field 'mTjfx' and method 'title_tjfx'");
        target.mTjfx = finder.castView(view, R.id.title_tjfx, "field 'mTjfx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title_tjfx();
            }
        });
        // The listener is attached even when the fragment later hides this tile for a signed-out
        // user.
        view = finder.findRequiredView(source, R.id.my_branch, "field 'mMyBranch' and method 'my_branch'");
        target.mMyBranch = finder.castView(view, R.id.my_branch, "field 'mMyBranch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.my_branch();
            }
        });
        // The click goes on ly_zbsh, while ly_zbsh_parent below is bound only as a field, because
        // the fragment toggles visibility on the parent.
        view = finder.findRequiredView(source, R.id.ly_zbsh, "field 'mZbsh' and method 'zbsh'");
        target.mZbsh = finder.castView(view, R.id.ly_zbsh, "field 'mZbsh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zbsh();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_zbsh_parent, "field 'mZbshParent'");
        target.mZbshParent = finder.castView(view, R.id.ly_zbsh_parent, "field 'mZbshParent'");
        // title_xwyl is bound as a field with no click handler.
        view = finder.findRequiredView(source, R.id.title_xwyl, "field 'mXwyl'");
        target.mXwyl = finder.castView(view, R.id.title_xwyl, "field 'mXwyl'");
        view = finder.findRequiredView(source, R.id.ly_xxwh, "field 'mLyXxwh' and method 'xxwh'");
        target.mLyXxwh = finder.castView(view, R.id.ly_xxwh, "field 'mLyXxwh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xxwh();
            }
        });
        // From here on only methods are bound: each view is looked up just to attach its listener
        // and is not stored on the target.
        view = finder.findRequiredView(source, R.id.going_jilin, "method 'going_jilin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.going_jilin();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_mlxc, "method 'ly_mlxc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_mlxc();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_xfsq, "method 'onXfsq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onXfsq();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_fgyzqy, "method 'onFgyzqy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFgyzqy();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_shzz, "method 'onShzz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShzz();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_gyqy, "method 'onGyqy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGyqy();
            }
        });
        // The ly_gdyx ID calls ly_ygxy. The method name does not follow the ID, so a rename must
        // keep this call and the fragment's @OnClick method in step.
        view = finder.findRequiredView(source, R.id.ly_gdyx, "method 'ly_ygxy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_ygxy();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_jgdw, "method 'ly_jgdw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_jgdw();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_zxxx, "method 'ly_zxxx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_zxxx();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_ylwsjg, "method 'ly_ylwsjg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_ylwsjg();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_kyys, "method 'ly_kyys'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_kyys();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_xz, "method 'ly_xz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_xz();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_jd, "method 'ly_jd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_jd();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_yq, "method 'ly_yq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ly_yq();
            }
        });
        // The ly_qtly ID calls only_qtly, which is another case where the method name differs from
        // the ID.
        view = finder.findRequiredView(source, R.id.ly_qtly, "method 'only_qtly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.only_qtly();
            }
        });
    }

    /**
     * Only the eight stored fields are cleared here.
     */
    @Override
    public void unbind(T target) {
        target.mMyHistory = null;
        target.mMyFollw = null;
        target.mTjfx = null;
        target.mMyBranch = null;
        target.mZbsh = null;
        target.mZbshParent = null;
        target.mXwyl = null;
        target.mLyXxwh = null;
    }
}
