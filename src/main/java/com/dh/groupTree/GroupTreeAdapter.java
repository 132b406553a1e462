/*
 * Turns a tree of TreeNode objects into ListView rows, showing a window of the tree rather than
 * the whole hierarchy. addNode stores every node below the root in pre-order in allNodes.
 * showLevel, toggleItem and rebuildVisible then refill visibleNodes, which alone drives getCount,
 * getItem and getView. Expanding a node shows a "..." row, its parent, the node and its children;
 * tapping "..." returns to the top level. Row and checkbox clicks go to the listeners from
 * setListeners, which must be set before any row is clicked.
 */
package com.dh.groupTree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.Demo.R;
import com.dh.groupTree.bean.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class GroupTreeAdapter extends BaseAdapter {
	
	/**
	 * Every stored node in depth-first pre-order; the node passed at the top is excluded because
	 * it has no parent.
	 */
	private final List<TreeNode> allNodes = new ArrayList<TreeNode>();
	
	/**
	 * Rows currently shown; positions from the list index into this.
	 */
	private final List<TreeNode> visibleNodes = new ArrayList<TreeNode>();
	
	private final LayoutInflater inflater;
	
	private final Context context;
	
	private OnCheckBoxClickListener checkBoxListener;
	
	private OnItemClickListener itemClickListener;
	
	public GroupTreeAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setListeners(OnCheckBoxClickListener cbListener, OnItemClickListener ilistener) {
		
		this.checkBoxListener = cbListener;
		this.itemClickListener = ilistener;
	}
	
	/**
	 * Adds each node that has a parent before its children, and leaves stop the recursion. Adding
	 * the same tree twice duplicates every entry, and the view is not notified.
	 */
	public void addNode(TreeNode node) {
		
		if (null == node) {
			return;
		}

		if (null != node.getParent()) {
			visibleNodes.add(node);
			allNodes.add(node);
		}
		
		//叶子节点不展开
		if (node.isLeaf()) {
			return;
		}
		
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNode(node.getChildren().get(i));
		}
	}
	
	/**
	 * Only clears the expanded flag on visible rows; it neither rebuilds visibleNodes nor notifies
	 * the view.
	 */
	public void collapseAll() {
		
		for (int i = 0; i < visibleNodes.size(); i++) {
			if (visibleNodes.get(i).isExpanded()) {
				visibleNodes.get(i).setExpanded(false);
			}
		}
	}
	
	private boolean showCheckBox = false;

	/**
	 * Searches the whole tree, not just visible rows, for checked type-3 nodes.
	 */
	public List<TreeNode> getCheckedItems() {
		
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		
		for (int i = 0; i < allNodes.size(); i++) {
			
			TreeNode n = allNodes.get(i);
			
			if (n.isChecked() && n.getType() == 3) {
				nodes.add(n);
			}
		}
		
		return nodes;
	}
	
	/**
	 * Expanded, a level-4 item gives ["...", parent, item, children], with the children collapsed
	 * first. Collapsed, it shows the grandparent when its level is above 0 (after "..." when above
	 * 1), then the parent, then all of item's siblings.
	 */
	private void rebuildVisible(TreeNode item) {
		
		visibleNodes.clear();
		
		if (item.isExpanded()) {
			
			if (item.getLevel() >= 3) {
				// Placeholder row recognised by its value "..." in toggleItem and getView.
				TreeNode n = new TreeNode("", "...");
				n.setType(1);
				n.setExpanded(true);
				visibleNodes.add(n);
			}

			if (null != item.getParent() && item.getParent().getLevel() > 0) {
				visibleNodes.add(item.getParent());
			}
			
			visibleNodes.add(item);
			
			List<TreeNode> cs = item.getChildren();
			
			for (TreeNode n : cs) {
				n.setExpanded(false);
			}

			visibleNodes.addAll(cs);
		} else if (!item.isExpanded()){
			
			if (null != item.getParent() && null != item.getParent().getParent() && item.getParent().getParent().getLevel() > 0) {
				
				if (item.getParent().getParent().getLevel() > 1) {
					TreeNode n = new TreeNode("", "...");
					n.setType(1);
					n.setExpanded(true);
					visibleNodes.add(n);
				}
				
				visibleNodes.add(item.getParent().getParent());
			}
			
			if (null != item.getParent() && item.getParent().getLevel() > 0) {
				visibleNodes.add(item.getParent());
			}
			visibleNodes.addAll(item.getParent().getChildren());
		}
	}
	
	private int checkedLevel = -1;
	
	private int pendingLevel = -1;	

	/**
	 * 展开某一层级
	 * @param level 层级
	 */
	public void showLevel(int level) {
		
		// Lists every stored node at or above the given depth, collapsed, in pre-order;
		// showLevel(2) keeps levels 0 to 2.
		visibleNodes.clear();
		
		for (int i = 0; i < allNodes.size(); i++) {
			
			TreeNode n = allNodes.get(i);
			
			if (n.getLevel() <= level) {
				n.setExpanded(false);
				visibleNodes.add(n);
			}
		}
        notifyDataSetChanged();
	}
	
	/**
	 * 展开或收起列表项
	 * @param position 所点击的列表项位置
	 */
    public boolean toggleItem(int position) {
    	
    	// Returns false for an out-of-range position or a plain leaf, and true otherwise.
    	if (position >= visibleNodes.size()) {
    		return false;
    	}
    	
        final TreeNode n = visibleNodes.get(position);
        
        if (null != n) {
        	if (!n.isLeaf()) {
        		// Flipped first because rebuildVisible lays out by the new state.
        		n.setExpanded(!n.isExpanded());
        		rebuildVisible(n);
        	} else if (n.getValue().equals("...")) {
        		// Collapses everything and shows the first stored node's siblings, the root's
        		// children; allNodes must not be empty.
        		visibleNodes.clear();
        		
        		for (int i=0; i < allNodes.size(); i++) {
        			allNodes.get(i).setExpanded(false);
        		}
        		
        		visibleNodes.addAll(allNodes.get(0).getParent().getChildren());
        	} else if (n.isLeaf()) {
        		// 不改变
        		return false;
        	}
        	
            notifyDataSetChanged();
        }
        
        return true;
    }

	public void clear() {
		visibleNodes.clear();
		allNodes.clear();
	}
	
	@Override
	public int getCount() {
		return visibleNodes.size();
	}
	
	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		
		if(null == convertView){
			convertView = inflater.inflate(R.layout.group_list_item, null);
			holder = new ViewHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.group_item_rlt);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.title = (TextView) convertView.findViewById(R.id.tvText);
			holder.expandIcon = (ImageView)convertView.findViewById(R.id.ivExEc);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.chbSelect);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
        // Listeners are rebuilt on each bind so the captured position matches this row; the node
        // comes from the tag set below.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
	        	TreeNode n = (TreeNode)v.getTag();
	        	
			    // Type-3 rows ignore clicks while the parent device has a status other than 1 or
			    // the channel state is not 1.
			    if ((n.getType() == 3) && n.getParent().getDeviceInfo() != null && (n.getParent().getDeviceInfo().getStatus() != 1) ) {
			    	return;
			    }
			    if ((n.getType() == 3) && (n.getChannelInfo().getState() != 1)) {
			    	return;
			    }
			    
			    itemClickListener.onItemClick(n, !n.isChecked(), position);
        	}
        });
        
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
        	@Override
		    public void onClick(View v) {
		
	        	TreeNode node = (TreeNode)v.getTag();
	        	// Passes the inverse of the stored checked state; the node itself is not changed
	        	// here.
	        	checkBoxListener.onCheckBoxClick(node, !node.isChecked(), position);
        	}
        });

		final TreeNode item = visibleNodes.get(position);

        // One more than the last visible row's level; if the last row is level 3 this gives 4, so
        // an expanded level-2 row gets the channel background.
        int level = visibleNodes.get(visibleNodes.size()-1).getLevel() + 1;

        if (null != item) {
        	
        	int background = R.drawable.grouptree_group_selector;
        	
        	// Types 1, 2 and 3 choose group, device and camera icons, the latter two dimmed when
        	// isOffline is true.
        	switch (item.getType()) {
        	case 1:
        		background = R.drawable.grouptree_group_selector;
        		break;
        	case 2:
        		background = (isOffline(item)) ? R.drawable.list_body_device_d : R.drawable.grouptree_device_selector;
        		break;
        	case 3:
        		background = (isOffline(item)) ? R.drawable.list_body_camera_d : R.drawable.grouptree_camera_selector;
        		break;
        	} 

        	holder.icon.setBackgroundResource(background);
        	
        	if (item.getValue().equals("...")) {
        		holder.icon.setBackgroundResource(R.drawable.grouptree_more_selector);
        	}
        	
        	holder.title.setText(item.getText() + " ");
        	holder.itemLayout.setTag(item);
        	
        	holder.checkBox.setTag(item);
        	holder.checkBox.setChecked(item.isChecked());

            holder.expandIcon.setImageResource(R.drawable.open_content_selector);
    		// Type 1 never shows a checkbox, and shows the arrow only when it is collapsed and not
    		// a leaf.
    		if (item.getType() == 1) {
    			holder.checkBox.setVisibility(View.GONE);
    			if (item.isExpanded() || item.isLeaf()) {
    				holder.expandIcon.setVisibility(View.GONE);
    			} else {
    				holder.expandIcon.setVisibility(View.VISIBLE);
    			}
    		} else if (item.getType() == 2) {
    			if (item.isLeaf()) {
    				holder.expandIcon.setVisibility(View.GONE);
        			holder.checkBox.setVisibility(View.GONE);
    			} else {
    				holder.expandIcon.setVisibility(View.GONE);
            		holder.checkBox.setVisibility(View.VISIBLE);		
    			}
    			if (item.getDeviceInfo().getStatus() != 1) {
    				holder.checkBox.setVisibility(View.GONE);	
    			}
    		} else {
    			// The later channel-state check sets the final checkbox visibility for these rows.
    			if (item.getParent().getDeviceInfo() != null && item.getParent().getDeviceInfo().getStatus() != 1) {
    				holder.checkBox.setVisibility(View.GONE);
    			} else {
    				holder.checkBox.setVisibility(View.VISIBLE);
    			}
    			if (item.getChannelInfo().getState() != 1) {
    				holder.checkBox.setVisibility(View.GONE);
    			} else {
    				holder.checkBox.setVisibility(View.VISIBLE);
    			}
    			holder.expandIcon.setVisibility(View.GONE);
    		}
    		
    		// This overrides every checkbox choice above.
    		if (!showCheckBox) {
    			holder.checkBox.setVisibility(View.GONE);
    		}

			// Expanded "..." and level-1 rows get the group background, other expanded rows are
			// shaded by their distance from level, and the rest get the plain selector.
			if ((item.getValue().equals("...") || (item.getLevel() == 1)) && item.isExpanded()) {
        		holder.itemLayout.setBackgroundResource(R.drawable.common_group_selector);
			} else if (level - item.getLevel() == 3 && item.isExpanded()) {
        		holder.itemLayout.setBackgroundResource(R.drawable.common_device_selector);
			} else if (level - item.getLevel() == 2 && item.isExpanded()) {
	        	holder.itemLayout.setBackgroundResource(R.drawable.common_channel_selector);
	        } else {
        		holder.itemLayout.setBackgroundResource(R.drawable.common_list_selector);
	        }
        }
        
		return convertView;
	}
	
	/**
	 * Precedence makes three alternatives: a type-2 device whose status is not 1, a type-3 node
	 * whose parent device has a status other than 1, or a type-3 node whose channel state is not
	 * 1.
	 */
	private boolean isOffline(TreeNode item) {
		return (item.getType() == 2) && item.getDeviceInfo().getStatus() != 1 
		        || (item.getType() == 3) && item.getParent().getDeviceInfo() != null && item.getParent().getDeviceInfo().getStatus() != 1 
		        || (item.getType() == 3) && (item.getChannelInfo().getState() != 1);
	}
	
	/**
	 * Kept in the row's tag so findViewById runs only on first inflation.
	 */
	public class ViewHolder {
        RelativeLayout itemLayout;
        ImageView icon;
        TextView title;
        CheckBox checkBox;
        ImageView expandIcon;
    }
	
	/**
	 * Receives the node, the checked state it would switch to, and its position.
	 */
	public interface OnCheckBoxClickListener {
		public void onCheckBoxClick(TreeNode node, boolean isChecked, int position);
	}
	
	public interface OnItemClickListener {
		public void onItemClick(TreeNode node, boolean isChecked, int position);
	}
}
