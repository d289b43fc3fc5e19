/*
 * Shows one piece of daily information for a category and a calendar day, fetched by a POST to a
 * web service, and lets the user step a day forward or back and like, share or report the shown
 * item. onCreate reads the category and title from the launching Intent, fills the date header
 * from the shared Calendar now and calls getGunlukBilgi. That call clears objeList, shows a
 * loading dialog and, when the reply carries success 1, adds one BilgiObject to objeList. The
 * like, share and report actions all read objeList.get(0), so they depend on a load having
 * finished first. Liked ids are kept as strings in the default SharedPreferences under BegeniList.
 * Every fifth tap on the day arrows shows an interstitial ad if one is loaded.
 */
package com.teltalor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BilgiSayfasi extends AppCompatActivity {

    /**
     * Category code sent to the service as kategori; it is 1 when the Intent carries no HangiBilgi
     * extra.
     */
    int hangiBilgi;
    JSONParser jsonParser;
    /**
     * Set in doInBackground of every request; the daily load's onPostExecute reads the pro array
     * back from it.
     */
    JSONObject jsonObject;
    /**
     * Holds the latest loading dialog so that onDestroy can dismiss it; each call to
     * getGunlukBilgi replaces it.
     */
    ProgressDialog yuklemeDialog;

    TextView_Lato tarihSayfasiBilgiText;
    /**
     * Holds at most one record, the one for the shown day. It is emptied at the start of each load
     * and stays empty after a failed reply.
     */
    private ArrayList<BilgiObject> objeList;

    /**
     * The day on screen. The arrow handlers move it with add, which rolls month and year over, so
     * 31 December plus one day gives 1 January of the next year.
     */
    Calendar now;
    final Context context = this;

    Button bilgiPaylasButton, bilgiBegeniCountButton;

    RelativeLayout anaSayfaRelative;
    ImageView anaSayfaMenuImage;

    TextView dayNumberText,dayText,monthYearText;
    ImageView dayLeftImage,dayRightImage;



    /**
     * begeniSet is only read from preferences; begeniList is the working copy that setBegeni
     * appends to before saving.
     */
    List<String> begeniList;
    Set<String> begeniSet;

    SharedPreferences sharedPreferences;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Tap counter shared by both arrows; it goes back to 0 each time it reaches 5.
     */
    int reklamSayi;
    /**
     * Title from the Intent, shown in dayText; the arrows change only the number and the month
     * line, never this title.
     */
    String hangiBaslik;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilgi_sayfasi);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        reklamSayi = 0;

        // Loaded up front so that an ad may already be ready by the fifth arrow tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad after one is closed, so a later fifth tap has a new one to
                // show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        now = Calendar.getInstance();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        begeniSet = new HashSet<>();
        // An empty set is the default when no like was ever stored. New likes go into begeniList
        // and are saved as a new HashSet; this set is not changed.
        begeniSet = sharedPreferences.getStringSet("BegeniList", begeniSet);
        Log.e("BilgiLog", "" + begeniSet);
        begeniList = new ArrayList<String>(begeniSet);
        Log.e("BilgiLog", "" + begeniList);

        objeList = new ArrayList<>();

        hangiBilgi = getIntent().getIntExtra("HangiBilgi", 1);
        hangiBaslik = getIntent().getStringExtra("HangiBaslik");

        tarihSayfasiBilgiText = (TextView_Lato) findViewById(R.id.tarihSayfasiBilgiText);
        bilgiPaylasButton = (Button) findViewById(R.id.bilgiPaylasButton);
        // The action dialog opens only once a record is loaded; until then the tap shows a
        // placeholder toast.
        bilgiPaylasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objeList.size() > 0) {
                    showMyCustomAlertDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "Hazırlanıyor...", Toast.LENGTH_LONG).show();
                }
            }
        });
        bilgiBegeniCountButton = (Button) findViewById(R.id.bilgiBegeniCountButton);



        dayNumberText = (TextView) findViewById(R.id.dayNumberText);
        dayText = (TextView) findViewById(R.id.dayText);
        monthYearText = (TextView) findViewById(R.id.monthYearText);

        int date = now.get(Calendar.DAY_OF_MONTH);
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range that getAyTr and the
        // ayid parameter use; March gives 2 + 1 = 3.
        int month = now.get(Calendar.MONTH)  + 1;

        dayNumberText.setText(String.valueOf(date));
        dayText.setText(hangiBaslik);
        monthYearText.setText(getAyTr(month) + "  " +year);

        // Loads the record for today's day and month in the chosen category.
        getGunlukBilgi(date, month);


        dayLeftImage = (ImageView) findViewById(R.id.dayLeftImage);
        dayRightImage = (ImageView) findViewById(R.id.dayRightImage);



        dayRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reklamSayi = reklamSayi + 1;
                // The count reaches 5 on every fifth tap in either direction, for example three
                // right taps and two left taps. The counter resets even when no ad is loaded, so
                // that round passes without an ad.
                if (reklamSayi == 5) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reklamSayi = 0;
                }

                // Moves one day forward, then redraws the header and reloads for the new date.
                now.add(Calendar.DATE, +1);

                int date = now.get(Calendar.DAY_OF_MONTH);
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH)  + 1;

                dayNumberText.setText(String.valueOf(date));
                monthYearText.setText(getAyTr(month) + "  " +year);

                getGunlukBilgi(date,month);
            }
        });
        dayLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reklamSayi = reklamSayi + 1;
                if (reklamSayi == 5) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reklamSayi = 0;
                }

                // Same as the right arrow but one day back.
                now.add(Calendar.DATE, -1);
                int date = now.get(Calendar.DAY_OF_MONTH);
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH)  + 1;

                dayNumberText.setText(String.valueOf(date));
                monthYearText.setText(getAyTr(month) + "  " +year);

                getGunlukBilgi(date,month);
            }
        });

        anaSayfaMenuImage = (ImageView) findViewById(R.id.anaSayfaMenuImage);
        anaSayfaMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the one below it.
                finish();
            }
        });

    }

    /**
     * Only the day and month are sent, not the year, so the same date in different years gives the
     * same request. The dialog is shown and objeList is cleared on the UI thread before the task
     * starts, so a share tap during loading finds an empty list.
     */
    private void getGunlukBilgi(final int date, final int month){

        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(BilgiSayfasi.this, null, "Bilgi yükleniyor...", true);
        objeList.clear();
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // Stays 0 if the request or the parse throws or the reply has no success field,
                // which sends onPostExecute to its failure branch.
                int success = 0;
                jsonParser = new JSONParser();
                HashMap<String, String> par = new HashMap<>();

                par.put("gunid", String.valueOf(date));
                par.put("ayid", String.valueOf(month));
                par.put("kategori", String.valueOf(hangiBilgi));



                try {
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://app.example/TeltaLor/get_bilgiler.php", par));
                    success = jsonObject.getInt("success");
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("", e.getMessage());
                }
                return String.valueOf(success);
            }

            protected void onPostExecute(String success) {
                if (success.equals("1")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("pro");
                        // Only the first element of pro is used, even if the array holds more.
                        JSONObject jObject = jsonArray.getJSONObject(0);

                        int bilgiid = jObject.getInt("BilgiId");
                        String bilgi = jObject.getString("Bilgi");
                        int begeni = jObject.getInt("Begeni");


                        BilgiObject obje = new BilgiObject();
                        obje.setBilgiId(bilgiid);
                        obje.setBilgi(bilgi);
                        obje.setBegeni(begeni);

                        // Runs only after all three fields parse. A missing field throws before
                        // this add, which leaves objeList empty and the earlier text on screen.
                        objeList.add(obje);

                        tarihSayfasiBilgiText.setText(objeList.get(0).getBilgi());
                        bilgiBegeniCountButton.setText(" Beğeni : " + objeList.get(0).getBegeni() + " ");



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed on success and after a parse error alike.
                    ringProgressDialog.dismiss();

                } else {
                    ringProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Hazırlanıyor...", Toast.LENGTH_LONG).show();
                    // The placeholder replaces the old text; the like count button is not changed
                    // here.
                    tarihSayfasiBilgiText.setText("Hazırlanıyor...");
                }
            }

        }.execute(null, null, null);



    }

    /**
     * Opens a dialog with four actions: like, share, report and cancel. Every button closes the
     * dialog after its action, and this method is called only when objeList is non-empty.
     */
    public void showMyCustomAlertDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog_alert);
        Button begeniButton = (Button) dialog.findViewById(R.id.button1);
        Button paylasButton = (Button) dialog.findViewById(R.id.button2);
        Button yanlisBilgiButton = (Button) dialog.findViewById(R.id.button3);
        Button vazgecButton = (Button) dialog.findViewById(R.id.button4);


        begeniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids are compared as strings, so an id already in begeniList on this device is
                // not sent again.
                if(begeniList.contains(String.valueOf(objeList.get(0).getBilgiId()))){
                    Toast.makeText(getApplicationContext(), "Bu bilgiyi daha önce beğendiniz.",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    setBegeni();
                    dialog.dismiss();
                }
            }
        });

        paylasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paylasFunction();
                dialog.dismiss();
            }
        });

        yanlisBilgiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setYanlisBilgi();
                dialog.dismiss();
            }
        });

        vazgecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Checks the list again and sends the text through a system chooser as plain text with a fixed
     * subject.
     */
    private void paylasFunction(){
        if(objeList.size()>0) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String mesaj = objeList.get(0).getBilgi();

            sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Her Gün Bir Bilgi Mobil Uygulama");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mesaj);
            startActivity(Intent.createChooser(sendIntent, "Şunu Kullanarak Paylaş:"));
        } else {
            Toast.makeText(getApplicationContext(), "Henüz bilgi yüklenmedi. Lütfen tekrar deneyiniz.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reports the shown record to the service by id. The record is captured when the call starts,
     * so a day change while the request runs does not change which id is reported.
     */
    private void setYanlisBilgi(){

        final BilgiObject ihbarEdilen = objeList.get(0);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                int success = 0;
                jsonParser = new JSONParser();
                HashMap<String, String> par = new HashMap<>();
                par.put("BilgiId",String.valueOf(ihbarEdilen.getBilgiId()));

                try {
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://app.example/TeltaLor/set_yanlis_bilgi.php", par));
                    success = jsonObject.getInt("success");
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("", e.getMessage());
                }
                return String.valueOf(success);
            }

            protected void onPostExecute(String success) {
                // As in the other tasks, the result is 1 only when the reply parsed and its
                // success field was 1.
                if (success.equals("1")) {
                    Toast.makeText(getApplicationContext(), "Yanlış bilgi ihbarı yapılmıştır. Teşekkür ederiz.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Yanlış bilgi ihbarı yapılamadı. Tekrar deneyiniz.", Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null, null);

    }

    /**
     * Sends a like for the shown record and, on success, stores its id and shows the new count.
     * The record is captured when the call starts, like in setYanlisBilgi.
     */
    private void setBegeni(){

        final BilgiObject begenilen = objeList.get(0);
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                int success = 0;
                jsonParser = new JSONParser();
                HashMap<String, String> par = new HashMap<>();
                par.put("BilgiId",String.valueOf(begenilen.getBilgiId()));

                try {
                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://app.example/TeltaLor/set_begeni.php", par));
                    success = jsonObject.getInt("success");
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("", e.getMessage());
                }
                return String.valueOf(success);
            }

            protected void onPostExecute(String success) {
                if (success.equals("1")) {

                    // The whole begeniList, with the new id appended, is written as a new set.
                    // Calling commit writes it at once, before the toast appears.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Set<String> newList = new HashSet<>();
                    begeniList.add(""+begenilen.getBilgiId());
                    newList.addAll(begeniList);
                    editor.putStringSet("BegeniList", newList);
                    editor.commit();

                    // Shows the loaded count plus one, so 7 becomes 8. The BilgiObject itself
                    // keeps its old count.
                    int begeniCount = begenilen.getBegeni() + 1;
                    bilgiBegeniCountButton.setText( "  Beğeni : " + begeniCount + "  ");

                    Toast.makeText(getApplicationContext(), "Beğenilerim bölümünde beğenilerinize ulaşabilirsiniz.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Beğeni yapılamadı. Tekrar deneyiniz.", Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null, null);

    }

    /**
     * Maps month numbers 1 to 12 to Turkish month names; any other value, such as 0 or 13, gives
     * an empty string.
     */
    public String getAyTr(int ay){
        String ayTr = "";
        if(ay == 1){
            ayTr = "Ocak";
        } else if(ay == 2){
            ayTr = "Şubat";
        } else if(ay == 3){
            ayTr = "Mart";
        } else if(ay == 4){
            ayTr = "Nisan";
        } else if(ay == 5){
            ayTr = "Mayıs";
        } else if(ay == 6){
            ayTr = "Haziran";
        } else if(ay == 7){
            ayTr = "Temmuz";
        } else if(ay == 8){
            ayTr = "Ağustos";
        } else if(ay == 9){
            ayTr = "Eylül";
        } else if(ay == 10){
            ayTr = "Ekim";
        } else if(ay == 11){
            ayTr = "Kasım";
        } else if(ay == 12){
            ayTr = "Aralık";
        }
        return ayTr;
    }

    /**
     * Maps the Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday, to Turkish day
     * names; any other value gives an empty string.
     */
    public String getGunTr(int gun){
        String gunTr = "";
        if(gun == 1){
            gunTr = "Pazar";
        } else if(gun == 2){
            gunTr = "Pazartesi";
        } else if(gun == 3){
            gunTr = "Salı";
        } else if(gun == 4){
            gunTr = "Çarşamba";
        } else if(gun == 5){
            gunTr = "Perşembe";
        } else if(gun == 6){
            gunTr = "Cuma";
        } else if(gun == 7){
            gunTr = "Cumartesi";
        }
        return gunTr;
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
