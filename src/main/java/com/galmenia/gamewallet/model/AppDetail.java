/*
 * Holds one app's detail record, pairing each public field with the JSON key named in its JsonName
 * annotation, so a field name may differ from its key.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

public class AppDetail {
  @JsonName(name = "id")
  public Integer id;
  @JsonName(name = "code")
  public Integer code;
  @JsonName(name = "name")
  public String name;
  @JsonName(name = "appName")
  public String appName;
  /**
   * The key "package" is a Java reserved word, so the field is named packageName and the
   * annotation carries the real key.
   */
  @JsonName(name = "package")
  public String packageName;
  @JsonName(name = "appdesc")
  public String appDesc;
  @JsonName(name = "update_time")
  public String updateTime;
  @JsonName(name = "download")
  public String download;
}
