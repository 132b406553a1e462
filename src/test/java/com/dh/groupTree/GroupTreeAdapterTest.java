/*
 * Builds a root with one group child and checks the rows GroupTreeAdapter shows. The single group
 * is the only row, its text comes from the tvText view, and toggling a position past the end
 * returns false.
 */
package com.dh.groupTree;

import android.widget.TextView;

import com.dh.Demo.R;
import com.dh.groupTree.bean.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The camera tree's rows. */
@RunWith(RobolectricTestRunner.class)
public class GroupTreeAdapterTest {

    @Test
    public void rowsShowTheTreeAndAPositionPastTheEndIsIgnored() {
        TreeNode root = new TreeNode("root", "0");
        TreeNode group = new TreeNode("第一党支部", "1");
        group.setType(1);
        root.addChild(group);
        GroupTreeAdapter adapter = new GroupTreeAdapter(RuntimeEnvironment.getApplication());
        adapter.addNode(root);
        assertEquals(1, adapter.getCount());
        // The row text is the group name followed by one trailing space.
        assertEquals("第一党支部 ", ((TextView) adapter.getView(0, null, null).findViewById(R.id.tvText)).getText().toString());
        // getCount() is one past the last valid position.
        assertFalse(adapter.toggleItem(adapter.getCount()));
    }
}
