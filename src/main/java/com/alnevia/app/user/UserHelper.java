package com.alnevia.app.user;

/**
 * Rules about what a user may do.
 */
public class UserHelper {

    /** Sharing (e.g. the meeting sign-in QR code) is for logged-in users who belong to a branch. */
    public static boolean canShare(UserVo user) {
        return user != null && UserUtils.hasOrgId(user);
    }
}
