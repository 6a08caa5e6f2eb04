/*
 * Holds the signed-in user's profile from the server: nickname, session user, phone, auth key,
 * status, WeChat id, head image and invite code, all kept as strings paired with their JSON keys.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

public class UserInfo {
    @JsonName(name = "nickname")
    public String nickname;
    @JsonName(name = "session_user")
    public String sessionUser;
    @JsonName(name = "phone")
    public String phone;
    @JsonName(name = "auth_key")
    public String authKey;
    @JsonName(name = "status")
    public String status;
    @JsonName(name = "wxid")
    public String wxid;
    @JsonName(name = "headImg")
    public String headImg;
    @JsonName(name = "invite_code")
    public String inviteCode;

}
