/*
 * Holds the user's income summary from the server: daily and total income and the balance as
 * Doubles, used invites as text and an image value.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

public class IncomeSummary {
  @JsonName(name = "name")
  public String name;
  @JsonName(name = "daymoney")
  public Double dailyIncome;
  @JsonName(name = "recount")
  public Double totalIncome;
  @JsonName(name = "usecount")
  public String usedInvites;
  @JsonName(name = "nacount")
  public Double balance;
  @JsonName(name = "deadImg")
  public String deadImg;
  /**
   * Any Double left null prints as "null" in this string rather than as a number.
   */
  @Override
  public String toString() {
    return "余额:" + balance
        + "今日收入:" + dailyIncome 
        + "总收入:" + totalIncome +
        "累计邀请:" + usedInvites;
  };
}
