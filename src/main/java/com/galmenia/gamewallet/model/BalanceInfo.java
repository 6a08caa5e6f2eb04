/*
 * Holds a balance reply: the money amount as text and a count, each paired with its JSON key.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

public class BalanceInfo {
  @JsonName(name = "money")
  public String money;
  @JsonName(name = "count")
  public Integer count;
}
