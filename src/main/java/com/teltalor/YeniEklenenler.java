/*
 * Fetches a list of entry texts from a server and shows them one at a time, with buttons to step
 * through them, share the shown text or close the screen. onCreate sets up the banner and
 * interstitial ads and the views, then getYeniBilgi opens a progress dialog and runs a background
 * POST whose JSON reply fills arrayList and shows its first item. Both step buttons move the
 * shared cursor nerdeyim by one and undo any move past the list's ends. Every fifth click on
 * yeniGeriButton tries an interstitial. onDestroy dismisses the loading dialog if it is still
 * open.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YeniEklenenler extends AppCompatActivity {

    ImageView anaSayfaMenuImage;
    TextView_Lato yeniEklenenlerText;
    Button yeniGeriButton,yeniIleriButton,yeniPaylasButton;
    /**
     * Holds only the Bilgi text of each reply item, in reply order. getYeniBilgi clears it before
     * each load.
     */
    ArrayList<String> arrayList=new ArrayList<>();
    JSONParser jsonParser;
    /**
     * Written by doInBackground and read by onPostExecute, which runs after it on the main thread.
     */
    JSONObject jsonObject;
    ProgressDialog yuklemeDialog;
    /**
     * Index into arrayList of the text on screen. It starts at 0 for each load.
     */
    int nerdeyim;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Clicks on yeniGeriButton since the last ad attempt, from 0 to 4 between attempts.
     */
    int reklamSayi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yeni_eklenenler);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        reklamSayi = 0;
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // A new interstitial is requested as soon as the shown one is closed.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        anaSayfaMenuImage=(ImageView) findViewById(R.id.anaSayfaMenuImage);
        yeniPaylasButton=(Button) findViewById(R.id.yeniPaylasButton);
        yeniGeriButton=(Button) findViewById(R.id.yeniGeriButton);
        yeniIleriButton=(Button) findViewById(R.id.yeniIleriButton);
        yeniEklenenlerText=(TextView_Lato) findViewById(R.id.yeniEklenenlerText);

        // The buttons below work during the load. While arrayList is empty, each click is undone
        // at once and the view is left alone.
        getYeniBilgi();

        yeniGeriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reklamSayi ++;
                // The fifth click tries the ad and resets the counter to 0 even if no ad had
                // loaded, so the next try is five clicks later.
                if(reklamSayi == 5){
                    if(mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    }
                    reklamSayi = 0;
                }
                nerdeyim = nerdeyim+1;
                Log.e("BilgiLog","Nerdeyim "+nerdeyim);
                // Example with 4 items at index 3: nerdeyim becomes 4, which is not below the
                // size, so it returns to 3.
                if(arrayList.size()>nerdeyim){
                    yeniEklenenlerText.setText(arrayList.get(nerdeyim));
                }else {
                    nerdeyim = nerdeyim -1;
                    Log.e("BilgiLog","Bittiiiiiii "+nerdeyim);
                }
            }
        });

        yeniIleriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nerdeyim = nerdeyim-1;
                Log.e("BilgiLog","Nerdeyim "+nerdeyim);
                // Example at index 0: nerdeyim becomes -1, fails the test and is put back to 0.
                if(nerdeyim>=0){
                    yeniEklenenlerText.setText(arrayList.get(nerdeyim));
                }else {
                    nerdeyim = nerdeyim +1;
                    Log.e("BilgiLog","Bittiiiiiii "+nerdeyim);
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
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Whatever the view shows is shared, so before a load succeeds this is the view's
                // current text.
                String bilgi = yeniEklenenlerText.getText().toString();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Her Gün Bir Bilgi Mobil Uygulama");
                sendIntent.putExtra(Intent.EXTRA_TEXT,bilgi);
                startActivity(Intent.createChooser(sendIntent,"Şunu Kullanarak Paylaş:"));
            }
        });

    }

    private void getYeniBilgi() {
        nerdeyim=0;
        arrayList.clear();

        // The dialog is kept both in the local for the task's own dismiss and in yuklemeDialog for
        // onDestroy.
        final ProgressDialog ringProgressDialog = yuklemeDialog = ProgressDialog.show(this, null, "Bilgi yükleniyor...", true);

        new AsyncTask<String, Void, String>() {
            protected String doInBackground(String... params) {
                int success = 0;
                jsonParser = new JSONParser();
                HashMap<String, String> parameters = new HashMap<String, String>();
                try {

                    jsonObject = new JSONObject(jsonParser.sendPostRequest("https://bilgi.example/TeltaLor/get_yeni_bilgiler.php", parameters));

                    // getInt throws when "success" is missing or not a number. The catch then
                    // leaves success at 0.
                    success = jsonObject.getInt("success");
                } catch (final Exception e) {
                    if (e.getMessage() != null) {
                        Log.e("", e.getMessage());
                    }
                }

                return String.valueOf(success);
            }

            protected void onPostExecute(String result) {
                // Any result other than "1", including a failed request, only closes the dialog
                // and leaves arrayList empty.
                if (result.equals("1")) {
                    try {
                        // Each item must carry a Bilgi string. The first bad item ends the loop,
                        // and the texts read before it are kept.
                        JSONArray respArr = jsonObject.getJSONArray("pro");
                        for (int i = 0; i < respArr.length(); i++) {
                            JSONObject data = respArr.getJSONObject(i);

                            String bilgi = data.getString("Bilgi");
                            arrayList.add(bilgi);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!arrayList.isEmpty()) {
                        // Reads index 0 directly, which matches nerdeyim because getYeniBilgi
                        // reset it.
                        yeniEklenenlerText.setText(arrayList.get(0));
                    }
                    ringProgressDialog.dismiss();
                } else {
                    ringProgressDialog.dismiss();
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
