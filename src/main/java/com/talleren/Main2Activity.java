/*
 * Reuses Main3Activity's quiz screen and swaps only the question source, reading db_quiz2.json
 * from the assets as a UTF-8 string.
 */
package com.talleren;

import java.io.IOException;
import java.io.InputStream;

/**
 * The second quiz: Main3Activity's screen with the questions of db_quiz2.json.
 */
public class Main2Activity extends Main3Activity {

    @Override
    public String loadQuizJson() {
        try {
            InputStream is = getAssets().open("db_quiz2.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure yields null rather than an exception.
            return null;
        }
    }
}
