/*
 * Holds a user's server fields and moves them three ways: Gson turns the whole object to and from
 * JSON for the stored login user, the Parcel constructor and writeToParcel copy every field for
 * intents, and the getters expose them to the screens. The stored user is a single JSON string
 * under one key in a private preferences file, so getLoginUserInfo and saveLoginUserInfo share
 * that state across the app.
 */
package com.alnevia.app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;
import com.google.gson.Gson;

/**
 * The user as the server sends it (login reply, contact lists). Field names are the server's
 * parameter names: notice links are filled from them by name (FieldAccessor), so keep them.
 * Two users are equal when their user_id is equal. Parcelable too, since chosen users travel
 * in parcelable list extras.
 */
public class UserVo extends BaseBean implements Parcelable {
    /**
     * One private preferences file holding just one key, the logged-in user as JSON.
     */
    private static final String PREFS_NAME = "login_user";
    private static final String KEY_USER = "key_login_user";

    private String user_id;
    private String user_name;
    private String password;
    private String name;
    private String nickname;
    private String head_photo;
    private String signature;
    private String birthday;
    /** "1" or "2". */
    private String sex;
    /** A numeric code such as "200". */
    private String partytype;
    private String orgid;
    private String orgname;
    private String businesstypecode;
    private String professional_name;
    /** "1" when the user manages the organisation. */
    private String is_org_manager;
    /**
     * isleader and nr_jf_manager are ints, so a missing value reads as 0, and they travel through
     * writeInt rather than writeString.
     */
    private int isleader;
    private String isleader_orgid;
    private String leader_manager_orgid;
    private int nr_jf_manager;
    private String jfz_ave_score;
    private String jfz_year_score;
    private String login_count;
    private String study_time;
    /** Selection state in contact lists; not sent by the server. */
    private boolean checked;

    /**
     * Rebuilds a user from a parcel through the protected constructor; newArray gives the typed
     * array Android needs for parcelled arrays.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel in) {
            return new UserVo(in);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };

    public UserVo() {
    }

    /**
     * Reads the fields in exactly the order and with the same types that writeToParcel writes
     * them; changing one side alone misreads every field after the change.
     */
    protected UserVo(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        password = in.readString();
        name = in.readString();
        nickname = in.readString();
        head_photo = in.readString();
        signature = in.readString();
        birthday = in.readString();
        sex = in.readString();
        partytype = in.readString();
        orgid = in.readString();
        orgname = in.readString();
        businesstypecode = in.readString();
        professional_name = in.readString();
        is_org_manager = in.readString();
        isleader = in.readInt();
        isleader_orgid = in.readString();
        leader_manager_orgid = in.readString();
        nr_jf_manager = in.readInt();
        jfz_ave_score = in.readString();
        jfz_year_score = in.readString();
        login_count = in.readString();
        study_time = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(password);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(head_photo);
        dest.writeString(signature);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(partytype);
        dest.writeString(orgid);
        dest.writeString(orgname);
        dest.writeString(businesstypecode);
        dest.writeString(professional_name);
        dest.writeString(is_org_manager);
        dest.writeInt(isleader);
        dest.writeString(isleader_orgid);
        dest.writeString(leader_manager_orgid);
        dest.writeInt(nr_jf_manager);
        dest.writeString(jfz_ave_score);
        dest.writeString(jfz_year_score);
        dest.writeString(login_count);
        dest.writeString(study_time);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The logged-in user kept by {@link #saveLoginUserInfo}, or null when nobody is logged in.
     */
    public static UserVo getLoginUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // A missing key and an empty string both mean no user is logged in.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson builds a new object on each call, so changes to the returned user are not kept
            // unless it is passed back to saveLoginUserInfo.
            return new Gson().fromJson(json, UserVo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Keeps the logged-in user (as JSON in the preferences); null logs out.
     */
    public static void saveLoginUserInfo(Context context, UserVo userVo) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Removing the key makes later getLoginUserInfo calls return null.
        if (userVo == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, new Gson().toJson(userVo));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees the new value.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context gives the same preferences file whichever context
        // the caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPartytype() {
        return partytype;
    }

    public void setPartytype(String partytype) {
        this.partytype = partytype;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getBusinesstypecode() {
        return businesstypecode;
    }

    public String getProfessional_name() {
        return professional_name;
    }

    public String getIs_org_manager() {
        return is_org_manager;
    }

    public int getIsleader() {
        return isleader;
    }

    public String getIsleader_orgid() {
        return isleader_orgid;
    }

    public String getLeader_manager_orgid() {
        return leader_manager_orgid;
    }

    public int getNr_jf_manager() {
        return nr_jf_manager;
    }

    public String getJfz_ave_score() {
        return jfz_ave_score;
    }

    public String getJfz_year_score() {
        return jfz_year_score;
    }

    public String getLogin_count() {
        return login_count;
    }

    public String getStudy_time() {
        return study_time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserVo)) {
            return false;
        }
        UserVo other = (UserVo) o;
        // Two users with null ids are equal, matching hashCode's 0 for null; no other field
        // counts, so a list lookup finds a user even when its checked value differs.
        return user_id != null ? user_id.equals(other.user_id) : other.user_id == null;
    }

    @Override
    public int hashCode() {
        return user_id != null ? user_id.hashCode() : 0;
    }

    /** The server reply carrying one user, also the login reply. */
    public static class UserVoHttp extends HttpBaseBean {
        /**
         * Gson leaves this null when the reply has no data field.
         */
        private UserVo data;

        public UserVo getData() {
            return data;
        }

        public void setData(UserVo data) {
            this.data = data;
        }
    }
}
