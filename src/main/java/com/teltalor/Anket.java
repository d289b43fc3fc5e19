/*
 * Lists polls fetched from a server and opens the detail screen for the tapped one. onCreate wires
 * the views and an adapter over objeList. onResume reloads, from shared preferences, the set of
 * poll ids this device has voted in, then calls getAnketList. Its background task posts to the
 * server and, back on the UI thread, refills objeList, updates the two totals and installs a new
 * AnketAdapter holding that id list. Each return to the screen therefore refetches every poll and
 * refreshes the check marks.
 */
package com.teltalor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anket extends AppCompatActivity {

    ImageView anaSayfaMenuImage;

    ListView anketList;
    /**
     * Both AnketAdapter instances hold this same list object, so clearing or filling it here
     * changes the visible rows after notifyDataSetChanged.
     */
    public ArrayList<AnketObject> objeList;
    public ArrayAdapter<AnketObject> adapter;

    JSONParser jsonParser;
    JSONObject jsonObject;
    ProgressDialog yuklemeDialog;

    /**
     * These buttons show the poll count and the summed participation; the shown code only sets
     * their text.
     */
    Button anketToplamText, katilimToplamText;

    /**
     * Ids are kept as strings because they come from a string set in preferences; onResume
     * rebuilds this list each time.
     */
    ArrayList<String> anketDoneArray;
    Set<String> anketDoneSet;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anket);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        anketToplamText = (Button) findViewById(R.id.anketToplamText);
        katilimToplamText = (Button) findViewById(R.id.katilimToplamText);

        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);

        objeList = new ArrayList<>();

        anketList = (ListView) findViewById(R.id.anketList);
        // anketDoneArray has not been read yet, because onResume runs after onCreate. With
        // objeList still empty this adapter draws no rows, and a successful load replaces it with
        // one built from the array read in onResume.
        adapter = new AnketAdapter(Anket.this, objeList, anketDoneArray);
        anketList.setAdapter(adapter);

        anketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                Intent anketDetay = new Intent(getApplicationContext(), AnketDetay.class);
                anketDetay.putExtra("AnketId", objeList.get(position).getMainId());
                anketDetay.putExtra("AnketAdi", objeList.get(position).getMainName());
                anketDetay.putExtra("AnketOkunma", objeList.get(position).getMainCount());
                anketDetay.putExtra("AnketTarih", objeList.get(position).getMainDate());
                startActivity(anketDetay);
            }
        });

        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);
        anaSayfaMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to whatever screen launched it.
                finish();
            }
        });

    }


    //region Servisler

    private void getAnketList() {

        // Emptying first means a reload never appends to rows from the previous fetch.
        objeList.clear();

        // The dialog is also kept in yuklemeDialog so onDestroy can reach it; both branches of
        // onPostExecute dismiss it.
        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(this, "Lütfen Bekleyiniz.", "Anketlerimiz Yükleniyor.", true);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                // This runs off the UI thread; the parsed reply is left in the jsonObject field
                // for onPostExecute to read.
                jsonParser = new JSONParser();

                HashMap<String, String> map = new HashMap();
                // Any failure (network, bad JSON or a missing success key) leaves this at 0, so
                // onPostExecute sees "0" and only closes the dialog.
                int success = 0;
                try {
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://api.example/app/get_anket.php", map));
                    success = jsonObject.getInt("success");
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Log.e("", e.getMessage());
                    }
                }

                return String.valueOf(success);
            }

            @Override
            protected void onPostExecute(String result) {
                // Only a reply whose success field is 1 is parsed; any other value just dismisses
                // the dialog and leaves the list empty.
                if (result.equals("1")) {

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("pro");

                        int toplam = 0;

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_obj = jArray.getJSONObject(i);

                            int getId = json_obj.getInt("AnketId");
                            String getAdi = json_obj.getString("AnketAdi");
                            int getOkunma = json_obj.getInt("AnketOkunma");
                            String getTarih = json_obj.getString("AnketTarih");

                            // Sums AnketOkunma over all polls. For example, two polls with 5 and 7
                            // give 12, shown as "  2 Anket  " and "  12 Katılım  ".
                            toplam = toplam + getOkunma;

                            AnketObject obje = new AnketObject();
                            obje.setMainId(getId);
                            obje.setMainName(getAdi);
                            obje.setMainCount(getOkunma);
                            obje.setMainDate(getTarih);
                            // Each poll's image address is derived from its id, ending in the id
                            // followed by ".png"; for example, id 4 gives "4.png".
                            obje.setMainUrl("https://api.example/app/images/" + getId + ".png");
                            objeList.add(obje);
                        }

                        anketToplamText.setText("  " + objeList.size() + " Anket  ");
                        katilimToplamText.setText("  " + toplam + " Katılım  ");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A fresh adapter is built so it carries the anketDoneArray read in onResume;
                    // the one from onCreate was given the array before it was loaded.
                    adapter = new AnketAdapter(Anket.this, objeList, anketDoneArray);
                    anketList.setAdapter(adapter);
                    if (objeList.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }

                    ringProgressDialog.dismiss();

                } else {
                    ringProgressDialog.dismiss();
                }
            }
        }.execute(null, null, null);

    }

    //endregion

    @Override
    protected void onResume() {
        super.onResume();

        // Ids of the polls this device has already voted in
        anketDoneSet = new HashSet<>();
        // The empty set is only the default when nothing has been stored yet, so a device that
        // never voted gets an empty list and no check marks.
        anketDoneSet = sharedPreferences.getStringSet("AnketDoneList",anketDoneSet);

        Log.e("AnketLog",""+anketDoneSet);

        anketDoneArray = new ArrayList<>(anketDoneSet);

        Log.e("AnketLog",""+anketDoneArray);

        // Clearing and notifying before the fetch keeps stale rows off screen while the loading
        // dialog is up.
        objeList.clear();
        adapter.notifyDataSetChanged();

        // Fetching here rather than in onCreate makes a vote cast in AnketDetay show its check
        // mark when the user comes back.
        getAnketList();

    }

    @Override
    protected void onDestroy() {
        // A dialog still loading when the screen goes (rotation, back) goes with it, so that its
        // window does not leak and the task's later dismiss has nothing left to close.
        if (yuklemeDialog != null) {
            yuklemeDialog.dismiss();
        }
        super.onDestroy();
    }
}
