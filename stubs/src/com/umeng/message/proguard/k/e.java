// Plain stand-in for the exception the Umeng push SDK throws when an alias call fails (it ships
// under this obfuscated name); the SDK cannot be had here.
package com.umeng.message.proguard.k;

public class e extends Exception {

    public e(String message) {
        super(message);
    }
}
