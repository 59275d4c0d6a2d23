package com.example.facebookswipe;

import android.os.AsyncTask;

import com.example.facebookswipe.utils.ReadHTML;

/**
 * Runs ReadHTML.getNotification on the stored HTML off the UI thread and hands its result to the
 * callback.
 */
public class LoadCountNotification extends AsyncTask<Void, Void, String> {
    private CallBackLoadData callBackLoadData;
    private String htmlText = "";

    public LoadCountNotification(CallBackLoadData callBackLoadData, String str) {
        this.callBackLoadData = callBackLoadData;
        this.htmlText = str;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    public String doInBackground(Void... voidArr) {
        return ReadHTML.getNotification(this.htmlText);
    }

    public void onPostExecute(String str) {
        super.onPostExecute(str);
        // onPostExecute runs on the UI thread, so the callback may update views directly.
        this.callBackLoadData.loadData(str);
    }

    interface CallBackLoadData {
        void loadData(String str);
    }
}
