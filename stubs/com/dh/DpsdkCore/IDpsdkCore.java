/*
 * Plain stand-in for the camera SDK's platform client (com.dh), which no Maven registry serves:
 * the platform login and its group-tree query. Own code, written from this project's callers
 * (com/alnevia/dh/DpsdkLoginHelper, com/dh/groupTree/GroupListActivity). It connects nowhere: the
 * platforms it knows, their accounts and device trees are read from stubs/com/dh/DpsdkCore/platforms.json.
 */
package com.dh.DpsdkCore;

import com.dh.exception.IDpsdkCoreException;
import com.dh.groupTree.bean.TreeNode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A session on a camera platform. The platform is found by "ip:port" in the platforms file; the
 * login is refused when a field is empty, no platform answers there, or the account does not match.
 */
public class IDpsdkCore {

    public static final String PLATFORMS_FILE = "stubs/com/dh/DpsdkCore/platforms.json";

    public static final int ERROR_PARAM = 1;
    public static final int ERROR_NO_PLATFORM = 2;
    public static final int ERROR_ACCOUNT = 3;

    private final JsonObject platform;

    private IDpsdkCore(JsonObject platform) {
        this.platform = platform;
    }

    public static IDpsdkCore login(String ip, int port, String user, String password) throws IDpsdkCoreException {
        if (isEmpty(ip) || port <= 0 || isEmpty(user) || isEmpty(password)) {
            throw new IDpsdkCoreException("登录参数不全", ERROR_PARAM);
        }
        JsonObject platforms;
        try {
            platforms = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(PLATFORMS_FILE)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IDpsdkCoreException(e.getMessage(), ERROR_NO_PLATFORM);
        }
        String address = ip + ":" + port;
        JsonElement platform = platforms.get(address);
        if (platform == null || !platform.isJsonObject()) {
            throw new IDpsdkCoreException(address + " 无平台", ERROR_NO_PLATFORM);
        }
        JsonObject p = platform.getAsJsonObject();
        if (!user.equals(p.get("user").getAsString()) || !password.equals(p.get("password").getAsString())) {
            throw new IDpsdkCoreException("用户名或密码错误", ERROR_ACCOUNT);
        }
        return new IDpsdkCore(p);
    }

    /** The platform's tree: a root (level 0) over groups (type 1), devices (type 2) and channels (type 3). */
    public TreeNode getGroupTree() {
        TreeNode root = new TreeNode("root", "");
        addChildren(root, platform.getAsJsonArray("tree"));
        return root;
    }

    private static void addChildren(TreeNode parent, JsonArray nodes) {
        if (nodes == null) {
            return;
        }
        for (JsonElement e : nodes) {
            JsonObject o = e.getAsJsonObject();
            TreeNode node = new TreeNode(o.get("name").getAsString(), o.get("id").getAsString());
            node.setType(o.get("type").getAsInt());
            if (o.has("status")) {
                node.setDeviceInfo(new TreeNode.DeviceInfo(o.get("status").getAsInt()));
            }
            if (o.has("state")) {
                node.setChannelInfo(new TreeNode.ChannelInfo(o.get("state").getAsInt()));
            }
            parent.addChild(node);
            addChildren(node, o.getAsJsonArray("children"));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
