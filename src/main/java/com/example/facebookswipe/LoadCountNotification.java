/*
 * Reads a notification count out of the given HTML on a background thread using
 * ReadHTML.getNotification, then passes that string to the caller's CallBackLoadData.loadData on
 * the UI thread when the task finishes.
 */
package com.example.facebookswipe;

import android.os.AsyncTask;

import com.example.facebookswipe.utils.ReadHTML;

public class LoadCountNotification extends AsyncTask<Void, Void, String> {
    private CallBackLoadData callBackLoadData;
    private String htmlText = "";

    public LoadCountNotification(CallBackLoadData callBackLoadData, String html) {
        this.callBackLoadData = callBackLoadData;
        this.htmlText = html;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    public String doInBackground(Void... params) {
        return ReadHTML.getNotification(this.htmlText);
    }

    public void onPostExecute(String count) {
        super.onPostExecute(count);
        this.callBackLoadData.loadData(count);
    }

    interface CallBackLoadData {
        void loadData(String count);
    }
}
