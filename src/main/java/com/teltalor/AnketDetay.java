/*
 * Shows the options of one poll, lets the device vote once, and shows each option's share of the
 * votes. onCreate reads the poll id, name and total from the launching Intent, loads the stored
 * voted ids and calls getAnketDetay, which posts the poll id and refills objeList. Tapping an
 * option shows its vote count if the poll is already voted, or asks for confirmation and calls
 * setAnketDetay. A successful vote is saved to shared preferences, adds one to toplamOy and
 * reloads the options so the percentages use the new total.
 */
package com.teltalor;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnketDetay extends AppCompatActivity {

    TextView_Lato anketDetayBaslik, anketDetayToplamOy;

    ImageView anaSayfaMenuImage;

    ListView anketDetayList;
    public ArrayList<AnketObject> objeList;
    public ArrayAdapter<AnketObject> adapter;

    JSONParser jsonParser;
    JSONObject jsonObject;
    ProgressDialog yuklemeDialog;

    String anketAdi;
    /**
     * toplamOy is the divisor for every option's percentage. It starts from the Intent and grows
     * by one with each successful vote on this screen.
     */
    int anketId, toplamOy;

    /**
     * Holds voted poll ids as strings. The click listener checks it, and setAnketDetay appends to
     * it.
     */
    ArrayList<String> anketDoneArray;
    Set<String> anketDoneSet;
    SharedPreferences sharedPreferences;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anket_detay);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The interstitial is loaded now so it may be ready when a vote succeeds; setAnketDetay
        // only shows it if isLoaded reports true.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        anketDetayBaslik = (TextView_Lato) findViewById(R.id.anketDetayBaslik);
        anketDetayToplamOy = (TextView_Lato) findViewById(R.id.anketDetayToplamOy);
        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);

        // 0 is the fallback when an extra is absent; Anket puts all three keys on each tap.
        anketId = getIntent().getIntExtra("AnketId", 0);
        anketAdi = getIntent().getStringExtra("AnketAdi");
        toplamOy = getIntent().getIntExtra("AnketOkunma", 0);

        anketDetayBaslik.setText(anketAdi);
        anketDetayToplamOy.setText(toplamOy + " oy");

        anketDoneSet = new HashSet<>();
        // This is read once per screen. A vote made here updates both this in-memory list and
        // preferences, so the two stay in agreement.
        anketDoneSet = sharedPreferences.getStringSet("AnketDoneList",anketDoneSet);

        Log.e("AnketLog",""+anketDoneSet);

        anketDoneArray = new ArrayList<>(anketDoneSet);

        Log.e("AnketLog",""+anketDoneArray);

        objeList = new ArrayList<>();

        anketDetayList = (ListView) findViewById(R.id.anketDetayList);
        // The adapter gets the current toplamOy. getAnketDetay builds a new adapter on each load,
        // so a changed total reaches the rows.
        adapter = new AnketDetayAdapter(AnketDetay.this, objeList, toplamOy);
        anketDetayList.setAdapter(adapter);

        // This is the first load; setAnketDetay triggers the only other reload after a successful
        // vote.
        getAnketDetay(anketId);

        anketDetayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Already voted: only show the option's vote count
                if(anketDoneArray.contains(String.valueOf(anketId))){

                    final Dialog dialog = new Dialog(AnketDetay.this);
                    dialog.setContentView(R.layout.custom_alert_anket);

                    TextView_Lato dialogTitle, dialogText;
                    dialogTitle = (TextView_Lato) dialog.findViewById(R.id.custom_dialog_baslik_text);
                    dialogText = (TextView_Lato) dialog.findViewById(R.id.custom_dialog_text);

                    dialogTitle.setText(objeList.get(position).getMainName());
                    // mainCount holds the option's vote count; for example, 3 gives "Toplam 3 oy
                    // verilmiş.".
                    dialogText.setText("Toplam " + objeList.get(position).getMainCount() + " oy verilmiş.");

                    Button dialogSaveButton = (Button) dialog.findViewById(R.id.custom_dialog_kaydet_button);
                    dialogSaveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button dialogVazgecButton = (Button) dialog.findViewById(R.id.custom_dialog_vazgec_button);
                    // Only a close button is needed here, so the cancel button is hidden.
                    dialogVazgecButton.setVisibility(View.GONE);

                    dialog.show();

                }else{

                    final Dialog dialog = new Dialog(AnketDetay.this);
                    dialog.setContentView(R.layout.custom_alert_anket);

                    TextView_Lato dialogTitle, dialogText;
                    dialogTitle = (TextView_Lato) dialog.findViewById(R.id.custom_dialog_baslik_text);
                    dialogText = (TextView_Lato) dialog.findViewById(R.id.custom_dialog_text);

                    dialogTitle.setText(anketAdi);
                    // position is captured as final, so the save click below votes for this same
                    // row.
                    dialogText.setText("Cevabınız : " + objeList.get(position).getMainName());

                    Button dialogSaveButton = (Button) dialog.findViewById(R.id.custom_dialog_kaydet_button);
                    dialogSaveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Sends the option's own id; setAnketDetay adds the poll id from the
                            // field.
                            setAnketDetay(objeList.get(position).getMainId());

                            dialog.dismiss();

                        }
                    });

                    Button dialogVazgecButton = (Button) dialog.findViewById(R.id.custom_dialog_vazgec_button);
                    dialogVazgecButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            }
        });

        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);
        anaSayfaMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    //region Servisler

    private void getAnketDetay(final int anketId) {

        // Clearing before the request makes the reload after a vote replace the rows rather than
        // append to them.
        objeList.clear();

        // This overwrites yuklemeDialog, so onDestroy only reaches the most recent dialog.
        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(this, "Lütfen Bekleyiniz.", null, true);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                jsonParser = new JSONParser();

                HashMap<String, String> map = new HashMap();
                int success = 0;
                try {
                    map.put("anketId", String.valueOf(anketId));
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://api.example/app/get_anket_detay.php", map));
                    // Any exception leaves success at 0, so onPostExecute only dismisses the
                    // dialog.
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
                if (result.equals("1")) {
                    try {
                        // The "pro" array holds one object per option of this poll.
                        JSONArray jArray = jsonObject.getJSONArray("pro");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_obj = jArray.getJSONObject(i);

                            int getId = json_obj.getInt("AnketDetayId");
                            String getBaslik = json_obj.getString("AnketDetayBaslik");
                            // AnketDetayBaslikCheck is stored as mainCount; the adapter and the
                            // read-only dialog both treat it as the option's vote count.
                            int getCheck = json_obj.getInt("AnketDetayBaslikCheck");

                            AnketObject obje = new AnketObject();
                            obje.setMainName(getBaslik);
                            obje.setMainId(getId);
                            obje.setMainCount(getCheck);

                            objeList.add(obje);
                        }
                    } catch (JSONException e) {
                        // Options parsed before a malformed entry stay in objeList and are still
                        // shown.
                        e.printStackTrace();
                    }

                    // Rebuilt with the current toplamOy, which setAnketDetay has already raised by
                    // one before calling this, so the percentages include the new vote.
                    adapter = new AnketDetayAdapter(AnketDetay.this, objeList, toplamOy);
                    anketDetayList.setAdapter(adapter);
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

    private void setAnketDetay(final int anketDetayId) {

        // Runs from the confirm dialog's save button; this dialog covers the vote request.
        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(this, "Lütfen Bekleyiniz.", null, true);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                jsonParser = new JSONParser();

                HashMap<String, String> map = new HashMap();
                int success = 0;
                try {
                    // Both the chosen option id and the poll id are posted.
                    map.put("anketDetayId", String.valueOf(anketDetayId));
                    map.put("anketId", String.valueOf(anketId));
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://api.example/app/set_anket_detay_check.php", map));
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
                // On any result other than 1 nothing is stored, so the poll stays open for voting
                // and the user sees a toast.
                if (result.equals("1")) {

                    // Remember that this poll has been answered
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // A new HashSet is handed to putStringSet instead of changing the set
                    // getStringSet returned. SharedPreferences may return its own instance, and
                    // changing that in place is not reliably saved.
                    Set<String> newAnketDoneSet = new HashSet<String>();

                    // anketDoneArray is updated first, so the click listener sees the vote at
                    // once; any duplicate ids collapse in the set.
                    anketDoneArray.add(""+anketId);
                    newAnketDoneSet.addAll(anketDoneArray);

                    editor.putStringSet("AnketDoneList",newAnketDoneSet);
                    // commit writes synchronously, so the stored set holds this poll before the
                    // screen moves on.
                    editor.commit();

                    // For example, a poll opened with 12 votes now divides by 13.
                    toplamOy = toplamOy + 1;

                    // getAnketDetay opens its own progress dialog before this one is dismissed
                    // below, so the spinner carries on into the reload.
                    getAnketDetay(anketId);

                    ringProgressDialog.dismiss();

                    // If the interstitial has not finished loading, no ad appears and the vote
                    // flow is unaffected.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                } else {
                    ringProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Oy kullanılamadı. Tekrar deneyiniz.", Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null, null);

    }

    //endregion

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
