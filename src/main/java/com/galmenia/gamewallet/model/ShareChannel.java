/*
 * Names the share targets offered to the user, eight in total.
 */
package com.galmenia.gamewallet.model;

public enum ShareChannel {
  QQ, QQZONE, WEXIN, WEXINCIRCLE, SINA,
  SMS, QUICKSHARE, COPYLINK
}
