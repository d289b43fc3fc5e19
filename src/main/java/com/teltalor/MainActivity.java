/*
 * Builds the home screen: it sets the layout, initialises mobile ads, fades out an overlay, and
 * registers itself as the click listener for thirteen tile layouts and a rotatable image. Each
 * tile click starts a screen directly, some with extras such as a category number or a title.
 * Clicking the image starts a random spin. Because the activity is also the animation listener,
 * onAnimationEnd receives both the fade and the spin, tells them apart by reference, and maps the
 * spin's end angle onto the same destinations the tiles use. The random field links onClick to
 * onAnimationEnd, so the angle is stored before the spin starts.
 */
package com.teltalor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Acts as its own click listener and animation listener, so one onClick and one onAnimationEnd
 * handle every tile and both animations.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener ,Animation.AnimationListener{

    RelativeLayout anaLinear;
    /**
     * Overlay hidden once the fade-out ends; onAnimationEnd sets it to GONE, which removes it from
     * layout instead of leaving a transparent view in place.
     */
    RelativeLayout fadeRelative;
    RelativeLayout rel1,rel2,rel3,rel4,rel5,rel6,rel6_1,rel6_2,rel6_3,rel6_3_1,rel6_4,rel7,rel8;
    TextView textprivacy;

    ImageView rotateImage;

    /**
     * Recreated on every spin; onAnimationEnd identifies the spin by comparing the finished
     * animation against this field.
     */
    RotateAnimation rotateAnimation;

    Animation fadeOutAnimation;

    Random r=new Random();
    /**
     * End angle of the most recent spin, in degrees; written in onClick before the spin starts and
     * read in onAnimationEnd to choose the destination.
     */
    int random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialises the mobile ads SDK with the app id once, when the home screen is created.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        textprivacy=(TextView)findViewById(R.id.textprivacy);
        // Opens the privacy policy page in whatever app handles ACTION_VIEW for a web URL,
        // typically a browser.
        textprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/teltalor_privacy_policy.html"));
                startActivity(i);
            }
        });
        anaLinear=(RelativeLayout)findViewById(R.id.anaLinear);

        fadeRelative=(RelativeLayout)findViewById(R.id.fadeRelative);
        fadeOutAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(),R.anim.fade_out);/* yükleme animasyonu */
        // The listener is set before the animation starts so that onAnimationEnd fires for the
        // fade and can hide the overlay.
        fadeOutAnimation.setAnimationListener(this);
        fadeRelative.startAnimation(fadeOutAnimation);

        // Every tile shares this activity as its listener; onClick branches on the clicked view's
        // id.
        rel1=(RelativeLayout)findViewById(R.id.relative1);
        rel1.setOnClickListener(this);

        rel2=(RelativeLayout)findViewById(R.id.relative2);
        rel2.setOnClickListener(this);

        rel3=(RelativeLayout)findViewById(R.id.relative3);
        rel3.setOnClickListener(this);

        rel4=(RelativeLayout)findViewById(R.id.relative4);
        rel4.setOnClickListener(this);

        rel5=(RelativeLayout)findViewById(R.id.relative5);
        rel5.setOnClickListener(this);

        rel6=(RelativeLayout)findViewById(R.id.relative6);
        rel6.setOnClickListener(this);

        rel6_1=(RelativeLayout)findViewById(R.id.relative6_1);
        rel6_1.setOnClickListener(this);

        rel6_2=(RelativeLayout)findViewById(R.id.relative6_2);
        rel6_2.setOnClickListener(this);

        rel6_3=(RelativeLayout)findViewById(R.id.relative6_3);
        rel6_3.setOnClickListener(this);

        rel6_3_1=(RelativeLayout)findViewById(R.id.relative6_3_1);
        rel6_3_1.setOnClickListener(this);

        rel6_4=(RelativeLayout)findViewById(R.id.relative6_4);
        rel6_4.setOnClickListener(this);

        rel7=(RelativeLayout)findViewById(R.id.relative7);
        rel7.setOnClickListener(this);

        rel8=(RelativeLayout)findViewById(R.id.relative8);
        rel8.setOnClickListener(this);

        rotateImage=(ImageView)findViewById(R.id.rotateImage);
        rotateImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Ids not listed here match no case, so the click does nothing.
        switch (v.getId())
        {
            case R.id.relative1:

                startActivity(new Intent(getApplicationContext(),TarihteBugun.class));

                break;

            case R.id.relative2:

                // GununSozu serves four tiles that differ only in the GunlukKategori extra, 1 to
                // 4.
                Intent gunlukSozIntent=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent.putExtra("GunlukKategori",1);
                startActivity(gunlukSozIntent);

                break;

            case R.id.relative3:

                startActivity(new Intent(getApplicationContext(),YeniEklenenler.class));

                break;

            case R.id.relative4:

                // BilgiSayfasi likewise serves three tiles, told apart by HangiBilgi 1 to 3 and
                // the matching HangiBaslik title string.
                Intent intentGenelKultur=new Intent(getApplicationContext(),BilgiSayfasi.class);
                intentGenelKultur.putExtra("HangiBilgi",1);
                intentGenelKultur.putExtra("HangiBaslik","Genel Kültür");
                startActivity(intentGenelKultur);

                break;

            case R.id.relative5:

                Intent intentSanatvb=new Intent(getApplicationContext(),BilgiSayfasi.class);
                intentSanatvb.putExtra("HangiBilgi",2);
                intentSanatvb.putExtra("HangiBaslik","Sanat & Edebiyat & Spor");
                startActivity(intentSanatvb);

                break;

            case R.id.relative6:

                Intent intentTarihCografyaDin=new Intent(getApplicationContext(),BilgiSayfasi.class);
                intentTarihCografyaDin.putExtra("HangiBilgi",3);
                intentTarihCografyaDin.putExtra("HangiBaslik","Tarih & Coğrafya & Din");
                startActivity(intentTarihCografyaDin);

                break;

            case R.id.relative6_1:

                startActivity(new Intent(getApplicationContext(),Anket.class));

                break;

            case R.id.relative6_2:

                Intent gunlukSozIntent2=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent2.putExtra("GunlukKategori",2);
                startActivity(gunlukSozIntent2);

                break;

            case R.id.relative6_3:

                Intent gunlukSozIntent3=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent3.putExtra("GunlukKategori",3);
                startActivity(gunlukSozIntent3);

                break;

            case R.id.relative6_3_1:

                Intent gunlukSozIntent4=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent4.putExtra("GunlukKategori",4);
                startActivity(gunlukSozIntent4);

                break;

            case R.id.relative6_4:

                startActivity(new Intent(getApplicationContext(),GunlukBurc.class));

                break;

            case R.id.relative7:

                startActivity(new Intent(getApplicationContext(),Begenilerim.class));

                break;

            case R.id.relative8:

                startActivity(new Intent(getApplicationContext(),Top100.class));

                break;

            case R.id.rotateImage:

                // rotation between 400 and 1000 degrees; the end angle picks the page
                random=r.nextInt(601)+400;
                // nextInt(601) yields 0 to 600, so the angle always lies between 400 and 1000
                // inclusive; the value is also logged at error level.
                Log.e("MainActivity",random+"");
                // The pivot at 0.5,0.5 relative to the view spins the image around its own centre.
                // Each spin starts from 0, so an angle of 723 means two full turns plus 3 degrees.
                rotateAnimation=new RotateAnimation(0,random,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setDuration(2000);
                // setFillAfter keeps the image at its end angle after the two-second spin instead
                // of snapping back to 0.
                rotateAnimation.setFillAfter(true);
                // Registering this activity means the spin's end reaches onAnimationEnd, which
                // then navigates.
                rotateAnimation.setAnimationListener(this);
                rotateImage.startAnimation(rotateAnimation);

                break;
        }

    }

    /**
     * Empty; the method is required by AnimationListener.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both animations share this listener, and a reference comparison tells them apart.
        if (animation == fadeOutAnimation) {
            fadeRelative.setVisibility(View.GONE);
        }
        if (animation == rotateAnimation) {

            // Fifty-degree bands starting at 400 map in order onto the tiles' destinations. For
            // example, random=723 falls in 700 to 749 and opens Anket, while 455 opens GununSozu
            // with category 1.
            if (random>=400 && random<450)
            {
                startActivity(new Intent(getApplicationContext(),TarihteBugun.class));
            }
            else if (random>=450 && random<500)
            {
                Intent gunlukSozIntent=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent.putExtra("GunlukKategori",1);
                startActivity(gunlukSozIntent);
            }
            else if (random>=500 && random<550)
            {
                startActivity(new Intent(getApplicationContext(),YeniEklenenler.class));
            }
            else if (random>=550 && random<600)
            {
                Intent intentGenelKultur=new Intent(getApplicationContext(),BilgiSayfasi.class);
                intentGenelKultur.putExtra("HangiBilgi",1);
                intentGenelKultur.putExtra("HangiBaslik","Genel Kültür");
                startActivity(intentGenelKultur);
            }
            else if (random>=600 && random<650)
            {
                Intent intentSanatvb=new Intent(getApplicationContext(),BilgiSayfasi.class);
                intentSanatvb.putExtra("HangiBilgi",2);
                intentSanatvb.putExtra("HangiBaslik","Sanat & Edebiyat & Spor");
                startActivity(intentSanatvb);
            }
            else if (random>=650 && random<700)
            {
                Intent intentTarihCografyaDin=new Intent(getApplicationContext(),BilgiSayfasi.class);
                intentTarihCografyaDin.putExtra("HangiBilgi",3);
                intentTarihCografyaDin.putExtra("HangiBaslik","Tarih & Coğrafya & Din");
                startActivity(intentTarihCografyaDin);
            }
            else if (random>=700 && random<750)
            {
                startActivity(new Intent(getApplicationContext(),Anket.class));
            }
            else if (random>=750 && random<800)
            {
                Intent gunlukSozIntent2=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent2.putExtra("GunlukKategori",2);
                startActivity(gunlukSozIntent2);
            }
            else if (random>=800 && random<850)
            {
                Intent gunlukSozIntent3=new Intent(getApplicationContext(),GununSozu.class);
                gunlukSozIntent3.putExtra("GunlukKategori",3);
                startActivity(gunlukSozIntent3);
            }
            else if (random>=850 && random<900)
            {
                startActivity(new Intent(getApplicationContext(),GunlukBurc.class));
            }
            else if (random>=900 && random<950)
            {
                startActivity(new Intent(getApplicationContext(),Begenilerim.class));
            }
            else
            {
                // The final else catches 950 through 1000, a band of 51 values that is one wider
                // than the others.
                startActivity(new Intent(getApplicationContext(),Top100.class));
            }
        }
    }

    /**
     * Empty; the method is required by AnimationListener.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
