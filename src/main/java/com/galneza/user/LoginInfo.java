/*
 * Parcelable carrier of a game's login settings, with a getter and setter per field. writeToParcel
 * and CREATOR must keep the same five-field order, appid as an int followed by four strings,
 * because the Parcel stores only values in sequence.
 */
package com.galneza.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the game gives for a login: its app id and key, the agent, server and orientation.
 */
public class LoginInfo implements Parcelable {
    /**
     * The only int; writing or reading it with a string call would misread every later field.
     */
    private int appid;
    private String appkey;
    private String agent;
    private String server_id;
    private String oritation;

    /**
     * Android finds this factory by the public static CREATOR name, so it must not be renamed.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            // The Creator, nested in the class, fills the private fields of a fresh instance
            // directly.
            LoginInfo info = new LoginInfo();
            info.appid = in.readInt();
            info.appkey = in.readString();
            info.agent = in.readString();
            info.server_id = in.readString();
            info.oritation = in.readString();
            return info;
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are unused, and null strings round-trip as null.
        dest.writeInt(appid);
        dest.writeString(appkey);
        dest.writeString(agent);
        dest.writeString(server_id);
        dest.writeString(oritation);
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getOritation() {
        return oritation;
    }

    public void setOritation(String oritation) {
        this.oritation = oritation;
    }
}
