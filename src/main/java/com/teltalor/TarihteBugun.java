/*
 * Shows one text for a calendar day, fetched from a server by day and month, with arrows that move
 * the shown date one day at a time. A shared Calendar field holds the current date. Each arrow
 * moves it, refreshes the day number, weekday and month labels through getGunTr and getAyTr, and
 * calls getTarihteBugun for the new date. getTarihteBugun posts gunid and ayid in a background
 * task and fills the text view on the UI thread, with a progress dialog shown meanwhile. A counter
 * shared by both arrows triggers an interstitial ad on every fifth step, and a banner ad loads once
 * on creation.
 */
package com.teltalor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

public class TarihteBugun extends AppCompatActivity {

    RelativeLayout anaSayfaRelative;
    ImageView anaSayfaMenuImage;
    TextView_Lato tarihSayfasiBilgiText;
    TextView dayNumberText,dayText,monthYearText;

    /**
     * Date cursor for the page: it starts at the device's current date and is changed in place by
     * both arrow listeners, so it keeps their combined offset.
     */
    Calendar now =  Calendar.getInstance();
    ImageView dayLeftImage,dayRightImage;

    private InterstitialAd mInterstitialAd;

    /**
     * Counts arrow steps since the last interstitial check; it stays between 0 and 4 between
     * resets.
     */
    int reklamSayi;

    JSONParser jsonParser;
    /**
     * Response object written by the background task and read afterwards in onPostExecute.
     */
    JSONObject jsonObject;
    ProgressDialog yuklemeDialog;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarihte_bugun);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        reklamSayi=0;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            // Reloads the interstitial after each close so a fresh ad can be ready for a later
            // fifth step.
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        tarihSayfasiBilgiText=(TextView_Lato) findViewById(R.id.tarihSayfasiBilgiText);

        dayNumberText=(TextView)findViewById(R.id.dayNumberText);
        dayText=(TextView)findViewById(R.id.dayText);
        monthYearText=(TextView)findViewById(R.id.monthYearText);

        int dayNumberMobile = now.get(Calendar.DAY_OF_MONTH);//gün
        int dayTextMobile = now.get(Calendar.DAY_OF_WEEK);//sıradaki gün
        int monthYearMobileM = now.get(Calendar.MONTH) + 1;//ay 1 fazla  jan=0

        dayNumberText.setText(String.valueOf(dayNumberMobile));
        dayText.setText(getGunTr(dayTextMobile));
        // At creation the month label shows only the month name; the arrow handlers append the
        // year after two spaces.
        monthYearText.setText(getAyTr(monthYearMobileM));

        // The year is not sent, so the text depends only on day and month.
        getTarihteBugun(dayNumberMobile,monthYearMobileM);

        dayLeftImage=(ImageView)findViewById(R.id.dayLeftImage);
        dayRightImage=(ImageView)findViewById(R.id.dayRightImage);

        dayRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calendar.add rolls over month and year boundaries: from 31 January, +1 gives 1
                // February, and getTarihteBugun is then called with 1 and 2.
                now.add(Calendar.DATE, +1);//eger geriye almak istersen -1 yaz

                // Every fifth step from either arrow resets the counter to 0 even when no ad is
                // loaded, so the next chance comes five steps later.
                reklamSayi=reklamSayi+1;
                if (reklamSayi==5)
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reklamSayi=0;
                }

                int dayNumberMobile = now.get(Calendar.DAY_OF_MONTH);//gün
                int dayTextMobile = now.get(Calendar.DAY_OF_WEEK);//sıradaki gün
                int monthYearMobileY = now.get(Calendar.YEAR);//yil
                int monthYearMobileM = now.get(Calendar.MONTH) + 1;//ay 1 fazla  jan=0

                dayNumberText.setText(String.valueOf(dayNumberMobile));
                dayText.setText(getGunTr(dayTextMobile));
                monthYearText.setText(getAyTr(monthYearMobileM)+"  "+monthYearMobileY);

                getTarihteBugun(dayNumberMobile,monthYearMobileM);
            }
        });

        dayLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stepping back from 1 March gives the last day of February, the 28th or 29th
                // depending on the year.
                now.add(Calendar.DATE, -1);

                reklamSayi=reklamSayi+1;
                if (reklamSayi==5)
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reklamSayi=0;
                }

                int dayNumberMobile = now.get(Calendar.DAY_OF_MONTH);//gün
                int dayTextMobile = now.get(Calendar.DAY_OF_WEEK);//sıradaki gün
                int monthYearMobileY = now.get(Calendar.YEAR);//yil
                int monthYearMobileM = now.get(Calendar.MONTH) + 1;//ay 1 fazla  jan=0

                dayNumberText.setText(String.valueOf(dayNumberMobile));
                dayText.setText(getGunTr(dayTextMobile));
                monthYearText.setText(getAyTr(monthYearMobileM)+"  "+monthYearMobileY);

                getTarihteBugun(dayNumberMobile,monthYearMobileM);
            }
        });

        anaSayfaMenuImage=(ImageView)findViewById(R.id.anaSayfaMenuImage);
        anaSayfaMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ends this activity, returning to whatever screen started it.
                finish();

            }
        });

    }

    /**
     * Each call shows a new indeterminate progress dialog and starts a new task; onPostExecute
     * dismisses the dialog on both the success and failure paths.
     */
    private void getTarihteBugun(final int gun,final int ay) {

        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(TarihteBugun.this, null, "Bilgi yükleniyor...", true);

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... arg) {

                jsonParser = new JSONParser();
                HashMap<String, String> postParameters = new HashMap<>();
                postParameters.put("gunid", String.valueOf(gun));
                postParameters.put("ayid",String.valueOf(ay));
                // success stays 0 if the request, the JSON parse or the success lookup throws, and
                // onPostExecute treats that as failure.
                int success = 0;

                try {
                    String url="https://appmaker.example/AppMaker/TeltaLor/get_tarihte_bugun.php";
                    // The POST carries gunid and ayid; the returned string must parse as a JSON
                    // object with an integer success field.
                    jsonObject = new JSONObject(jsonParser.sendPostRequest(url, postParameters));

                    success = jsonObject.getInt("success");

                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("", e.getMessage());
                }

                // The result travels as a string, so onPostExecute compares it with "1"; any other
                // value, such as 0 or 2, takes the failure branch.
                return String.valueOf(success);
            }

            @Override
            protected void onPostExecute(String result) {

                if (result.equals("1")) {

                    try {

                        // Only the first element of the pro array is used, and its tarihtebugun
                        // string replaces the text. A missing key is caught and printed, and the
                        // previous text stays.
                        JSONArray jsonArray = jsonObject.getJSONArray("pro");
                        JSONObject jObject = jsonArray.getJSONObject(0);
                        String tarihte = jObject.getString("tarihtebugun");

                        tarihSayfasiBilgiText.setText(tarihte);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ringProgressDialog.dismiss();
                }
                else
                {
                    // On failure the toast is shown and the text says the same, so that the
                    // previous day's text does not stay under the new date.
                    ringProgressDialog.dismiss();
                    Toast.makeText(TarihteBugun.this.getApplicationContext(), "Hazırlanıyor...",Toast.LENGTH_LONG).show();
                    tarihSayfasiBilgiText.setText("Hazırlanıyor...");
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Maps a 1-based month number (1 is January, 12 is December) to its Turkish name, and any
     * other value returns an empty string. Callers add 1 to Calendar.MONTH, which counts from 0.
     */
    public String getAyTr(int ayinin){

        String ay="";

        switch(ayinin){
            case 1: {
                ay="Ocak";}
                break;
            case 2: {
                ay="Şubat";}
                break;
            case 3: {
                ay="Mart";}
                break;
            case 4: {
                ay="Nisan";}
                break;
            case 5: {
                ay="Mayıs";}
                break;
            case 6: {
                ay="Haziran";}
                break;
            case 7: {
                ay="Temmuz";}
                break;
            case 8: {
                ay="Ağustos";}
                break;
            case 9: {
                ay="Eylül";}
                break;
            case 10: {
                ay="Ekim";}
                break;
            case 11: {
                ay="Kasım";}
                break;
            case 12: {
                ay="Aralık";}
                break;
        }
        return ay;

    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday, to the Turkish
     * weekday name; out-of-range input gives an empty string.
     */
    public String getGunTr(int gunun){

        String gun="";

        switch(gunun){
            case 1: {
                gun="Pazar";}
                break;
            case 2: {
                gun="Pazartesi";}
                break;
            case 3: {
                gun="Salı";}
                break;
            case 4: {
                gun="Çarşamba";}
                break;
            case 5: {
                gun="Perşembe";}
                break;
            case 6: {
                gun="Cuma";}
                break;
            case 7: {
                gun="Cumartesi";}
                break;
        }
        return gun;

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
