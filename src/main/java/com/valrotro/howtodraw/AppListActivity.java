/*
 * Fetches a list of promoted apps over HTTP and shows it in a vertical RecyclerView. onCreate sets
 * up the list and starts LoadApps. LoadApps shows a progress dialog, then downloads and parses
 * JSON on a background thread. Back on the main thread it dismisses the dialog and attaches an
 * AppsAdapter. The URL and the JSON keys for title, link and icon come from string resources, not
 * code.
 */
package com.valrotro.howtodraw;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListActivity extends AppCompatActivity {

    RecyclerView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        getSupportActionBar().hide();
        appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        new LoadApps().execute();
    }

    public class LoadApps extends AsyncTask<Void,Void,List> {
        Context c = getApplicationContext();
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AppListActivity.this);
            progressDialog.setMessage("Please Wait");
            // Cancelable lets the user dismiss the dialog early; onPostExecute then skips cancel
            // because isShowing is false.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected List doInBackground(Void... voids) {
            List<AppDetail> appDetail = new ArrayList<>();
            HttpURLConnection con = null;
            try {
                URL url = new URL(getString(R.string.app_list_url));
                con = (HttpURLConnection)url.openConnection();
                InputStream in = new BufferedInputStream(con.getInputStream());

                // An empty body makes new JSONObject throw, and the catch turns that into an empty
                // list.
                String res = streamToString(in);
                if (res != null) {
                    JSONObject j = new JSONObject(res);
                    // optJSONArray yields null instead of throwing when List_Promote is missing or
                    // not an array, so the list stays empty.
                    JSONArray array = j.optJSONArray("List_Promote");

                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {

                            AppDetail tmp = new AppDetail();
                            JSONObject tmpJSON = array.optJSONObject(i);

                            // getString throws on a missing key, and a non-object element leaves
                            // tmpJSON null; either ends the loop through the catch, keeping
                            // earlier entries.
                            tmp.setTitle(tmpJSON.getString(getString(R.string.app_title)));
                            tmp.setLink(tmpJSON.getString(getString(R.string.app_link)));
                            tmp.setImage(tmpJSON.getString(getString(R.string.app_icon)));
                            appDetail.add(tmp);

                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            // Never null: empty or partial after an error.
            return appDetail;
        }
        @Override
        protected void onPostExecute(List list) {
            if (list != null) {

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                AppsAdapter adapter = new AppsAdapter(getApplicationContext(),list);
                appList.setAdapter(adapter);

            }
        }

        /**
         * Joins lines with no separator between them, and closes the stream itself.
         */
        public String streamToString(InputStream in) {
            String json = "";
            Scanner s = new Scanner(in);
            while (s.hasNext())
                json +=  s.nextLine();

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
