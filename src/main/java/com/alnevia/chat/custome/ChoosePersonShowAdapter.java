/*
 * Feeds a WeightGridLayout with one cell per group member, plus an add cell and a delete cell at
 * the end when the listener allows changes. getCount and getView share one position layout:
 * members fill 0 to size-1, the add cell sits at size and the delete cell at size+1. Clicks on all
 * three kinds of cell come back to onClick. onClick changes the shared deleteMode flag and
 * forwards the click to the ChoosePersonListener, and getView reads that flag to show or hide each
 * member's delete badge.
 */
package com.alnevia.chat.custome;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonShowAdapter implements View.OnClickListener,WeightGridLayout.GridAdapter {
	private Context context;
	private List<GroupPeopleBean> persons;
    private ChoosePersonListener listener;

	/**
	 * Only getView reads this, so a change shows up only on member cells built after it.
	 */
	private boolean deleteMode;//是否为删除模式


	public ChoosePersonShowAdapter(Context context,ChoosePersonListener listener) {
		persons = new ArrayList<>();
		this.context = context;
        this.listener = listener;
	}

	@Override
	public View getView(int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v;

		// Positions past the member list exist only when getCount adds the two extra cells; with 3
		// members, position 3 is the add cell and 4 the delete cell.
		if (position == persons.size()) {
			v = inflater.inflate(R.layout.add_picture_layout, null);
			v.findViewById(R.id.add_image_btn).setOnClickListener(this);
		} else if (position == persons.size() + 1) {
			v = inflater.inflate(R.layout.delete_picture_layout, null);
            v.findViewById(R.id.delete_image_btn).setOnClickListener(this);
		} else {
			GroupPeopleBean audio = persons.get(position);
			v = inflater.inflate(R.layout.image_title_layout, null, false);
            ImageView deleteBtn = (ImageView) v.findViewById(R.id.delete_image);
            deleteBtn.setOnClickListener(this);
            // The member is stored in the badge's tag so onClick can tell which person to remove
            // without looking up a position.
            deleteBtn.setTag(audio);
			if (deleteMode) {
				deleteBtn.setVisibility(View.VISIBLE);
			} else {
				deleteBtn.setVisibility(View.GONE);
			}

            final ImageView iconView = (ImageView) v.findViewById(com.dh.Demo.R.id.icon);
            // 设置名称
            TextView textView = (TextView) v.findViewById(com.dh.Demo.R.id.title);
            textView.setText(audio.getGroupUserName());
            // 设置图片
            Glide.with(context).load(audio.getGroupUserPicpath()).asBitmap().dontAnimate().placeholder(R.drawable.icon_contact_thum)
                    .into(new BitmapImageViewTarget(iconView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iconView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
		}

		return v;
	}


	@Override
	public int getCount() {
        //如果支持则展示 删除/添加按钮
        if (listener.isSupportModify()) {
            // The two extra slots hold the add and delete cells at the positions getView checks.
            return persons.size() + 2;
        } else {
            return  persons.size();
        }
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_image_btn) {
            // Adding leaves delete mode, while the delete button toggles it, so pressing that
            // button twice returns to plain member cells.
            deleteMode = false;
            listener.onAddClick();
        } else if (v.getId() == R.id.delete_image_btn) {
            deleteMode = !deleteMode;
            listener.onRemoveClick();
        } else if (v.getId() == R.id.delete_image) {
            listener.onRemovePersonClick((GroupPeopleBean)v.getTag());
        }
    }

    /**
	 * 群管理功能
	 */
	public interface ChoosePersonListener {
        //是否支持修改，展示 删除/添加按钮
        boolean isSupportModify();
        //添加监听
        void onAddClick();
        //删除监听
		void onRemoveClick();
        //删除单个移除点击移除
        void onRemovePersonClick(GroupPeopleBean person);

	}

    static class ViewHolder {
        @Bind(com.dh.Demo.R.id.icon)
        ImageView mIcon;
        @Bind(com.dh.Demo.R.id.title)
        TextView mTitle;
    }

}
