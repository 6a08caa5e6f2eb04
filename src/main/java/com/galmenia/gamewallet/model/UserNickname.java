package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

/**
 * Holds only a nickname taken from the "nickname" JSON key.
 */
public class UserNickname {
  @JsonName(name = "nickname")
  public String nickname;
}
