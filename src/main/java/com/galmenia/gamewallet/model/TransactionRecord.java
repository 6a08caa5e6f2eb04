package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

/**
 * Holds one money record from the server; every field, amounts and dates included, is kept as text
 * paired with its JSON key, so callers parse any numbers themselves.
 */
public class TransactionRecord {
  @JsonName(name = "name")
  public String name;
  @JsonName(name = "money")
  public String money;
  @JsonName(name = "coin")
  public String coin;
  @JsonName(name = "nickname")
  public String nickname;
  @JsonName(name = "phone")
  public String phone;
  @JsonName(name = "created_at")
  public String createdAt;
  @JsonName(name = "status")
  public String status;
  @JsonName(name = "date")
  public String date;
  @JsonName(name = "type")
  public String type;
}
