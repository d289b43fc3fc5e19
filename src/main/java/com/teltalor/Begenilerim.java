/*
 * Shows, one at a time, the items whose ids are stored in the default shared preferences under
 * "BegeniList". It fetches each item's text, like count and category from a server with a POST
 * that carries the id. The stored set is copied into a list, and nerdeyim indexes it. The two
 * arrow buttons move that index by one and call getBegenilenBilgi, which shows a progress dialog,
 * runs the request on an AsyncTask and then fills the three text views.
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
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Begenilerim extends AppCompatActivity {

    ImageView anaSayfaMenuImage;
    Button yeniPaylasButton,yeniGeriButton,yeniIleriButton;
    TextView_Lato yeniEklenenlerText,textim1,textim2;
    JSONParser jsonParser;
    JSONObject jsonObject;
    ProgressDialog yuklemeDialog;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts clicks on yeniGeriButton and is reset to 0 each time it reaches 5.
     */
    int reklamSayi;
    Set<String> begeniSet;
    List<String> begeniList;
    SharedPreferences sharedPreferences;
    /**
     * Index into begeniList of the item on screen. Both button handlers undo any step that would
     * leave 0..size-1.
     */
    int nerdeyim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begenilerim);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        reklamSayi = 0;
        mInterstitialAd = new InterstitialAd(Begenilerim.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one is closed, so that a later fifth
                // click can find one ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });



        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);
        yeniPaylasButton = (Button) findViewById(R.id.yeniPaylasButton);
        yeniGeriButton = (Button) findViewById(R.id.yeniGeriButton);
        yeniIleriButton = (Button) findViewById(R.id.yeniIleriButton);
        yeniEklenenlerText = (TextView_Lato) findViewById(R.id.yeniEklenenlerText);
        textim1 = (TextView_Lato) findViewById(R.id.textim1);
        textim2 = (TextView_Lato) findViewById(R.id.textim2);




        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        begeniSet = new HashSet<String>();
        // With no stored set, the empty HashSet default is returned, so begeniSet is not null here
        // and the list below is at worst empty.
        begeniSet = sharedPreferences.getStringSet("BegeniList", begeniSet);
        Log.e("Deniz",""+begeniSet);
        // Copies the set into a list for index access. The order comes from the set's iteration,
        // not from the order in which the items were stored.
        begeniList = new ArrayList<String>(begeniSet);
        Log.e("Deniz",""+begeniList);

        nerdeyim = 0;

        // With an empty list no request is made, and the arrow buttons never call
        // getBegenilenBilgi either, because their bounds checks fail and restore index 0.
        if(begeniList.size() > 0) {
            getBegenilenBilgi(begeniList.get(nerdeyim));
        }else {
            yeniEklenenlerText.setText("Henüz bir beğeniniz bulunmamaktadır.");
        }





        yeniGeriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every fifth click shows the interstitial ad if it is ready
                reklamSayi += 1;
                if (reklamSayi == 5) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reklamSayi = 0;
                }

                // Moves to the next index. With 3 items at index 2, this reaches 3, fails the
                // check and is stepped back to 2, so nothing reloads.
                nerdeyim += 1;
                Log.e("Deniz","Nerdeyim " + nerdeyim);
                if(nerdeyim < begeniList.size()) {
                    getBegenilenBilgi(begeniList.get(nerdeyim));
                }else{
                    nerdeyim -= 1;
                    Log.e("Deniz","Bittiiiiiii " + nerdeyim);
                }

            }
        });


        yeniIleriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the previous index. At 0 it becomes -1 and is restored to 0 without a
                // request.
                nerdeyim -= 1;
                Log.e("Deniz","Nerdeyim " + nerdeyim);
                if(nerdeyim >= 0) {
                    getBegenilenBilgi(begeniList.get(nerdeyim));
                }else{
                    nerdeyim += 1;
                    Log.e("Deniz","Bittiiiiiii " + nerdeyim);
                }
            }
        });


        anaSayfaMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        yeniPaylasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                // Shares whatever the main text view holds, including the no-likes message when
                // nothing has loaded.
                String shareBody = yeniEklenenlerText.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Her Gün Bir Bilgi Mobil Uygulama");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Şunu Kullanarak Paylaş:"));
            }
        });








    }


    private void getBegenilenBilgi(final String id){
        // The dialog is also kept in yuklemeDialog so onDestroy can reach it. Each call overwrites
        // that field, so only the latest dialog is tracked.
        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(this, null, "Bilgi yükleniyor...", true);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                int success = 0;
                jsonParser = new JSONParser();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("id", id);
                try {
                    // The parsed response goes into the shared jsonObject field, which
                    // onPostExecute reads on the main thread after this method returns.
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://api.example/bilgi/get_my_begeni.php", hashMap));
                    success = jsonObject.getInt("success");

                } catch (Exception e) {
                    // Any failure here, such as a network error, malformed JSON or a missing key,
                    // leaves success at 0, so the views keep their previous content.
                    if(e.getMessage()!=null) Log.e("", e.getMessage());
                }
                return String.valueOf(success);
            }

            @Override
            protected void onPostExecute(String successFlag) {

                if(successFlag.equals("1")) {

                    try {
                        // Only the first element of the "pro" array is used.
                        JSONObject ilkJOB = jsonObject.getJSONArray("pro").getJSONObject(0);
                        String bilgi = ilkJOB.getString("Bilgi");
                        int begeni = ilkJOB.getInt("Begeni");
                        int kategori = ilkJOB.getInt("Kategori");


                        yeniEklenenlerText.setText(bilgi);
                        textim1.setText(kategoriStringGetir(kategori));
                        textim2.setText(begeni+" beğeni");

                    } catch (JSONException e) {
                        // A parse error is only logged, and the dismissal below still runs.
                        e.printStackTrace();
                    }

                    ringProgressDialog.dismiss();



                }else{
                    //Basarisizdir
                    ringProgressDialog.dismiss();
                }
            }
        }.execute(null, null, null);

    }


    /**
     * Maps category codes to labels: 1 and 2 have their own, and any other value, such as 0 or 3,
     * gets the third label.
     */
    private String kategoriStringGetir(int kategori){
        if(kategori==1){
            return "Genel Kültür";
        }else if(kategori==2){
            return "Sanat & Edebiyat & Spor";
        }else{
            return "Tarih & Coğrafya & Din";
        }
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
