/*
 * Plain stand-in for the device-tree node of the camera SDK (com.dh), which no Maven registry
 * serves. Own code, written from this project's callers (com/dh/groupTree/GroupTreeAdapter).
 */
package com.dh.groupTree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the camera platform's tree: a group (type 1), a device (type 2) or a channel (type 3).
 * The level is the depth below the root (level 0). A device carries its DeviceInfo, a channel its
 * ChannelInfo; status or state 1 means online.
 */
public class TreeNode {

    public static class DeviceInfo {

        private final int status;

        public DeviceInfo(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class ChannelInfo {

        private final int state;

        public ChannelInfo(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    private final String text;
    private final String value;
    private final List<TreeNode> children = new ArrayList<TreeNode>();
    private TreeNode parent;
    private int type;
    private boolean expanded;
    private boolean checked;
    private DeviceInfo deviceInfo;
    private ChannelInfo channelInfo;

    public TreeNode(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }
}
