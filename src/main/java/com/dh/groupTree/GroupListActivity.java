package com.dh.groupTree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.alnevia.dh.DpsdkLoginHelper;
import com.dh.groupTree.bean.TreeNode;

/**
 * The device tree of the camera platform logged in by DpsdkLoginHelper: its top-level groups, a
 * tap expands a group to its devices and cameras.
 */
public class GroupListActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final GroupTreeAdapter adapter = new GroupTreeAdapter(this);
		adapter.setListeners(null, new GroupTreeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(TreeNode node, boolean isChecked, int position) {
				adapter.toggleItem(position);
			}
		});
		adapter.addNode(DpsdkLoginHelper.getPlatform().getGroupTree());
		adapter.showLevel(1);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		setContentView(listView);
	}
}
