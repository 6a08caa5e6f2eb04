/*
 * Sends one JSON POST per call with HttpURLConnection and reads the whole reply into memory as
 * UTF-8 text.
 */
package com.galmenia.gamewallet.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * POSTs the JSON body and returns the reply text. A failed connection or an HTTP error status
     * throws IOException.
     */
    public static String post(URL url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Connecting may take up to 15 s and each read up to 20 s. Going past either throws
            // SocketTimeoutException, which is an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // For an error status (400 and above), getInputStream throws IOException, so an error
            // body is never returned.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                reply.write(buffer, 0, len);
            }
            in.close();
            // Decoding happens only after all bytes are collected, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
