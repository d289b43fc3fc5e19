/*
 * Shows one text per calendar day for a category taken from the starting Intent, with a date
 * header and arrows that step one day back or forward. Both onCreate and each arrow tap read the
 * shared Calendar field now. They render the day number, the Turkish weekday and the month-year
 * through getGunTr and getAyTr, then call getGununSozu with the day and month. getGununSozu runs
 * the request in a background task and writes the returned text, or a placeholder, into
 * tarihSayfasiBilgiText, which the share button sends. Arrow taps also drive a counter that tries
 * an interstitial ad on every fifth tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GununSozu extends AppCompatActivity {
    ImageView anaSayfaMenuImage, dayLeftImage, dayRightImage;
    TextView dayNumberText;
    TextView dayText;
    TextView monthYearText;

    RelativeLayout anaSayfaRelative;
    Button  bilgiPaylasButton;

    TextView_Lato tarihSayfasiBilgiText;

    /**
     * The date on display, created with the activity and moved one day per arrow tap. Calendar
     * rolls the month and year over, so adding a day to the 31st of a 31-day month gives day 1 of
     * the next month.
     */
    Calendar now = Calendar.getInstance();

    //Reklamlar
    private AdView mAdView;
    /**
     * Arrow taps since the last interstitial attempt; it counts taps in both directions and runs
     * from 0 to 4 between attempts.
     */
    int reklamSayi;

    //Admob video reklamlar
    private InterstitialAd mInterstitialAd;

    JSONObject jsonObject;
    /**
     * Only the most recent dialog is kept here for onDestroy; each task dismisses its own dialog
     * through its captured local.
     */
    ProgressDialog yuklemeDialog;
    JSONParser jsonParser;

    /**
     * The category sent with every request; it is read once in onCreate and falls back to 1 when
     * the Intent carries no such extra.
     */
    int GunlukKategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gunun_sozu);

        //Admob Reklam
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        //Reklam Sayısı tanımlanıyor.
        reklamSayi = 0;

        // Video Admob Reklam
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //Video reklamı yüklenmesi
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // After an interstitial closes, a new one is requested so that a later fifth tap has an ad
        // to show again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //Yeni reklam yüklemesi
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        tarihSayfasiBilgiText = (TextView_Lato) findViewById(R.id.tarihSayfasiBilgiText);
        dayNumberText = (TextView) findViewById(R.id.dayNumberText);
        dayText = (TextView) findViewById(R.id.dayText);
        monthYearText = (TextView) findViewById(R.id.monthYearText);


        int gun = now.get(Calendar.DAY_OF_MONTH);
        int dayofweek = now.get(Calendar.DAY_OF_WEEK);
        int yil = now.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so one is added to match getAyTr's 1-based months and the
        // ayid parameter; January becomes 1, shown as Ocak.
        int month = now.get(Calendar.MONTH) + 1;
        //gün
        dayNumberText.setText(String.valueOf(gun));
        //gün
        dayText.setText(getGunTr(dayofweek));
        //ay
        monthYearText.setText(getAyTr(month)+"  " + yil);

        //Kategori Intent ile gelir, varsayılan 1
        GunlukKategori =getIntent().getIntExtra("GunlukKategori",1);

        //Gün ve Ay bilgisi gönderilmektedir.
        getGununSozu(gun, month);

        dayLeftImage = (ImageView) findViewById(R.id.dayLeftImage);
        dayRightImage = (ImageView) findViewById(R.id.dayRightImage);

        dayRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Gün Bir artıyor.
                now.add(Calendar.DATE, 1);

                reklamSayi +=1;
                //video reklam denemesi
                if(reklamSayi ==5){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // The counter resets on the fifth tap whether or not an ad was loaded, so an
                    // attempt with no ad ready is skipped rather than retried. Taps 1 to 4 do
                    // nothing, tap 5 tries, and tap 10 tries again.
                    reklamSayi=0;
                }

                // The header and the request use the moved date. The year is displayed but not
                // sent, so the same day and month in different years produce the same request.
                int gun = now.get(Calendar.DAY_OF_MONTH);
                int dayofweek = now.get(Calendar.DAY_OF_WEEK);
                int yil = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH) + 1;
                //gün
                dayNumberText.setText(String.valueOf(gun));
                //gün
                dayText.setText(getGunTr(dayofweek));
                //ay
                monthYearText.setText(getAyTr(month)+"  " + yil);
                // Each tap starts a new dialog and task, even while an earlier load is still
                // running.
                getGununSozu(gun, month);
            }
        });

        dayLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Gün Bir azaldı
                now.add(Calendar.DATE, -1);

                // Counts the same way as the forward arrow; stepping back and forth shares one
                // counter.
                reklamSayi +=1;
                //video reklam denemesi
                if(reklamSayi ==5){

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reklamSayi=0;
                }

                int gun = now.get(Calendar.DAY_OF_MONTH);
                int dayofweek = now.get(Calendar.DAY_OF_WEEK);
                int yil = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH) + 1;
                //gün
                dayNumberText.setText(String.valueOf(gun));
                //gün
                dayText.setText(getGunTr(dayofweek));
                //ay
                monthYearText.setText(getAyTr(month)+"  " + yil);
                getGununSozu(gun, month);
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

        //Bilgiyi Paylaş
        bilgiPaylasButton = (Button) findViewById(R.id.bilgiPaylasButton);
        bilgiPaylasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Paylaş
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shares the text on display, which after a failed load is the placeholder set in
                // onPostExecute.
                String message = tarihSayfasiBilgiText.getText().toString();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Her Gün Bir Bilgi Mobil Uygulama");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(sendIntent, "Şunu Kullanarak Paylaş:"));
            }
        });



    }

    /**
     * Posts gun, ay and the category from a background task and writes the result into
     * tarihSayfasiBilgiText on the UI thread; the parameters are final so that the anonymous task
     * can read them.
     */
    private void getGununSozu(final int gun, final int ay) {

        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(GununSozu.this, null, "Bilgi yükleniyor...", true);

        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                jsonParser = new JSONParser();
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("gunid", String.valueOf(gun));
                parameters.put("ayid", String.valueOf(ay));
                parameters.put("gunlukkategori", String.valueOf(GunlukKategori));

                // Stays 0 if the request or the parsing throws, which sends control to the
                // placeholder branch.
                int status = 0;
                try {
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://service.example/TeltaLor/get_gunlukler.php", parameters));
                    status = jsonObject.getInt("success");
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("", e.getMessage());
                }

                return String.valueOf(status);
            }

            @Override
            protected void onPostExecute(String status) {
                // Only a success value of 1 counts; any other value, or an exception, shows the
                // placeholder.
                if (status.equals("1")) {

                    JSONArray notlarArray;
                    try {
                        notlarArray = jsonObject.getJSONArray("pro");
                        // Only the first element of pro is used, and its gunun_sozu string
                        // replaces the current text; a JSONException leaves the previous day's
                        // text in place.
                        JSONObject jObject = notlarArray.getJSONObject(0);

                        String gununSozu =jObject.getString("gunun_sozu");
                        tarihSayfasiBilgiText.setText(gununSozu);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Dismissed after the try block so that a JSONException still closes the
                    // dialog.
                    ringProgressDialog.dismiss();

                } else {
                    ringProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Hazırlanıyor...", Toast.LENGTH_LONG).show();
                    // Writing the placeholder into the view keeps the previous day's text from
                    // staying under the new date header.
                    tarihSayfasiBilgiText.setText("Hazırlanıyor...");
                }

            }
        }.execute(null, null, null);

    }



    /**
     * Maps a 1-based month to its Turkish name, 1 giving Ocak and 12 giving Aralık; any value
     * outside 1 to 12 returns an empty string.
     */
    public String getAyTr(int ay) {

        String ayAdi ="";

        if(ay==1){
            ayAdi = "Ocak";
        }else if(ay==2){
            ayAdi = "Şubat";
        }else if(ay==3){
            ayAdi = "Mart";
        }else if(ay==4){
            ayAdi = "Nisan";
        }else if(ay==5){
            ayAdi = "Mayıs";
        }else if(ay==6){
            ayAdi = "Haziran";
        }else if(ay==7){
            ayAdi = "Temmuz";
        }else if(ay==8){
            ayAdi = "Ağustos";
        }else if(ay==9){
            ayAdi = "Eylül";
        }else if(ay==10){
            ayAdi = "Ekim";
        }else if(ay==11){
            ayAdi = "Kasım";
        }else if(ay==12){
            ayAdi = "Aralık";
        }

        return ayAdi;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday, to Turkish names: 1 gives Pazar and 2
     * gives Pazartesi. Values outside 1 to 7 return an empty string.
     */
    public String getGunTr(int gun) {

        String gunAdi ="";

        if(gun==1){
            gunAdi = "Pazar";
        }else if(gun==2){
            gunAdi = "Pazartesi";
        }else if(gun==3){
            gunAdi = "Salı";
        }else if(gun==4){
            gunAdi = "Çarşamba";
        }else if(gun==5){
            gunAdi = "Perşembe";
        }else if(gun==6){
            gunAdi = "Cuma";
        }else if(gun==7){
            gunAdi = "Cumartesi";
        }

        return gunAdi;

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
