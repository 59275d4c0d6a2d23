/*
 * Reads a raw resource as text, joining its lines with the line breaks removed; for example, the
 * lines "a{" and "}" give "a{}".
 */
package com.example.facebookswipe.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Helper {

    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputReader);
        String line;
        StringBuilder text = new StringBuilder();
        // Closing the BufferedReader also closes the stream under it. An IOException returns a
        // single space instead of partial text.
        try (bufferedReader) {
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);

            }
        } catch (IOException e) {
            return " ";
        }
        return text.toString();
    }



}
