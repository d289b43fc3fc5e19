/*
 * Shows a text for each zodiac sign and the current week. On creation the activity loads a banner
 * and an interstitial ad, builds a year-and-week key, and wires twelve tappable rows, a share
 * button and a back image. It then starts getBurclar, which posts the key from a background task.
 * On the UI thread, getBurclar fills burcList with twelve labelled entries in a fixed sign order.
 * Each row's tap handler copies the entry at its own index into burcText, and the share button
 * sends whatever burcText holds at that moment. The list, the parsed response and the loading
 * dialog are fields shared by the handlers, the task and onDestroy.
 */
package com.teltalor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GunlukBurc extends AppCompatActivity {


    /**
     * burcText1 to burcText12 are the tappable rows, one for each sign, in burcList order.
     * burcText is the single view that shows the chosen entry, and it is also the source for
     * sharing.
     */
    TextView_Lato burcText1, burcText2, burcText3, burcText4, burcText5, burcText6, burcText7, burcText8, burcText9,burcText10, burcText11, burcText12, burcText;

    ImageView anaSayfaMenuImage;
    Button  yeniPaylasButton;
    /**
     * The year followed by the week number, sent as the only request parameter, haftaId.
     */
    String haftaId;
    //Reklamlar
    private AdView mAdView;
    //Admob video reklamlar
    private InterstitialAd mInterstitialAd;
    /**
     * Written by the background task and read later by onPostExecute on the UI thread; between
     * loads it keeps the last parsed reply.
     */
    JSONObject jsonObject;
    /**
     * Kept so that onDestroy can dismiss a dialog that is still showing; getBurclar also holds its
     * own final reference for the task to use.
     */
    ProgressDialog yuklemeDialog;
    JSONParser jsonParser;
    /**
     * Holds at most twelve entries, index 0 for Koç through index 11 for Balık. It stays empty
     * until a load succeeds, which is why the tap handlers check its size before indexing.
     */
    ArrayList<String> burcList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gunluk_burc);

        //Admob Reklam
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request starts here and loads in the background; nothing else in this class
        // touches mAdView.
        mAdView.loadAd(adRequest);

        // Video Admob Reklam
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial starts loading at once so it may be ready by the first row tap; the
        // handlers show it only when isLoaded reports true.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //hafta numarasını al
        Calendar cal = Calendar.getInstance(Locale.GERMANY);
        // Locale.GERMANY makes weeks start on Monday and counts a week as the first of the year
        // only when it has at least four days in the new year. The two numbers are joined without
        // padding: week 5 appends "5" and week 12 appends "12", so the key length varies with the
        // week.
        haftaId = cal.get(Calendar.YEAR) + ""+ cal.get(Calendar.WEEK_OF_YEAR);



        burcText = (TextView_Lato) findViewById(R.id.burcText);

        burcText1 = (TextView_Lato) findViewById(R.id.burcText1);
        burcText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row tap tries to show the interstitial; when no ad is loaded, the tap only
                // changes the text.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                // The size check stops a tap from throwing when it comes before the load finishes,
                // or after a load that failed or stopped part way. Such a tap leaves burcText
                // unchanged.
                if (burcList.size() > 0) burcText.setText(burcList.get(0));
            }
        });

        burcText2 = (TextView_Lato) findViewById(R.id.burcText2);
        burcText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                // Same pattern as the first row shifted by one index; each later row tests size >
                // n before reading index n.
                if (burcList.size() > 1) burcText.setText(burcList.get(1));
            }
        });

        burcText3 = (TextView_Lato) findViewById(R.id.burcText3);
        burcText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 2) burcText.setText(burcList.get(2));
            }
        });

        burcText4 = (TextView_Lato) findViewById(R.id.burcText4);
        burcText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 3) burcText.setText(burcList.get(3));
            }
        });

        burcText5 = (TextView_Lato) findViewById(R.id.burcText5);
        burcText5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 4) burcText.setText(burcList.get(4));
            }
        });

        burcText6 = (TextView_Lato) findViewById(R.id.burcText6);
        burcText6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 5) burcText.setText(burcList.get(5));
            }
        });

        burcText7 = (TextView_Lato) findViewById(R.id.burcText7);
        burcText7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 6) burcText.setText(burcList.get(6));
            }
        });

        burcText8 = (TextView_Lato) findViewById(R.id.burcText8);
        burcText8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 7) burcText.setText(burcList.get(7));
            }
        });

        burcText9 = (TextView_Lato) findViewById(R.id.burcText9);
        burcText9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 8) burcText.setText(burcList.get(8));
            }
        });

        burcText10 = (TextView_Lato) findViewById(R.id.burcText10);
        burcText10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 9) burcText.setText(burcList.get(9));
            }
        });

        burcText11 = (TextView_Lato) findViewById(R.id.burcText11);
        burcText11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 10) burcText.setText(burcList.get(10));
            }
        });

        burcText12 = (TextView_Lato) findViewById(R.id.burcText12);
        burcText12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                if (burcList.size() > 11) burcText.setText(burcList.get(11));
            }
        });

        //Bilgiyi Paylaş
        yeniPaylasButton = (Button) findViewById(R.id.yeniPaylasButton);
        yeniPaylasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Paylaş
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shares the text currently in burcText, so before any row is tapped it sends
                // whatever the layout put there.
                String message = burcText.getText().toString();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Her Gün Bir Bilgi Mobil Uygulama");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(sendIntent, "Şunu Kullanarak Paylaş:"));
            }
        });

        //Geri Buton
        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);
        anaSayfaMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //Burçları yükle
        getBurclar();

    }

    /**
     * Clears burcList and shows an indeterminate, non-cancelable dialog on the UI thread, then
     * runs the request off that thread. The list is refilled only in onPostExecute, so it stays
     * empty while the task runs.
     */
    private void getBurclar() {

        burcList.clear();

        // The chained assignment stores the dialog both in the field, for onDestroy, and in a
        // final local that the anonymous task can capture.
        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(GunlukBurc.this, null, "Burçlar yükleniyor...", true);

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                jsonParser = new JSONParser();
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("haftaId", haftaId);
                // status stays 0 when the request or the parsing throws, so any failure reaches
                // the error branch of onPostExecute.
                int status = 0;
                try {
                    // The POST reply is parsed as a JSON object, and its integer success field
                    // decides the outcome; a reply that is not JSON throws here and is logged.
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://service.example/TeltaLor/get_burclar.php", parameters));
                    status = jsonObject.getInt("success");
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("", e.getMessage());
                }

                // The int is passed on as a string, and only "1" counts as success, so a success
                // value of 2 or -1 is handled like a failure.
                return String.valueOf(status);
            }

            @Override
            protected void onPostExecute(String status) {
                if (status.equals("1")) {
                    JSONArray notlarArray;
                    try {
                        // Only the first element of the pro array is read; it must hold one string
                        // key for each sign.
                        notlarArray = jsonObject.getJSONArray("pro");
                        JSONObject jObject = notlarArray.getJSONObject(0);

                        // Each entry is the Turkish sign name, " : " and the server's text. If a
                        // key is missing, getString throws and the entries added before it stay,
                        // so burcList can end up with fewer than twelve entries and the later rows
                        // then do nothing.
                        burcList.add("Koç : "+jObject.getString("koc"));
                        burcList.add("Boğa : "+jObject.getString("boga"));
                        burcList.add("İkizler : "+jObject.getString("ikizler"));
                        burcList.add("Yengeç : "+jObject.getString("yengec"));
                        burcList.add("Aslan : "+jObject.getString("aslan"));
                        burcList.add("Başak : "+jObject.getString("basak"));
                        burcList.add("Terazi : "+jObject.getString("terazi"));
                        burcList.add("Akrep : "+jObject.getString("akrep"));
                        burcList.add("Yay : "+jObject.getString("yay"));
                        burcList.add("Oğlak : "+jObject.getString("oglak"));
                        burcList.add("Kova : "+jObject.getString("kova"));
                        burcList.add("Balık : "+jObject.getString("balik"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Dismissed after the try block so that a JSONException still closes the
                    // dialog.
                    ringProgressDialog.dismiss();

                } else {
                    // Every failure, including any exception in doInBackground, is reported to the
                    // user as a need for an internet connection.
                    ringProgressDialog.dismiss();
                    //internet bağlantısını kontrol gerektiğini gösterir
                    Toast.makeText(getApplicationContext(), "İnternet bağlantısı gereklidir.", Toast.LENGTH_LONG).show();
                }

            }
        }.execute(null, null, null);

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
