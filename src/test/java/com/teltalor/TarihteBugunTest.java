package com.teltalor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Today in history. */
public class TarihteBugunTest extends SunucuTesti {

    @Test
    public void showsTodaysTextAndTheArrowLoadsTheNextDay() throws Exception {
        sunucuyuBaslat("tarihte\t" + gun(0) + "\tBugün olan", "tarihte\t" + gun(1) + "\tYarın olan");
        TarihteBugun ekran = dokun(R.id.relative1, TarihteBugun.class);
        assertEquals("Bugün olan", ekran.tarihSayfasiBilgiText.getText().toString());

        ekran.dayRightImage.performClick();
        bekle();
        assertEquals("Yarın olan", ekran.tarihSayfasiBilgiText.getText().toString());
        assertEquals(gun(1).split("\t")[0], ekran.dayNumberText.getText().toString());
    }

    @Test
    public void aDayWithNoTextShowsTheToast() throws Exception {
        sunucuyuBaslat("tarihte\t" + gun(1) + "\tYarın olan");
        dokun(R.id.relative1, TarihteBugun.class);
        assertEquals("Hazırlanıyor...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheDeviceWhileLoadingClosesTheLoadingDialog() throws Exception {
        sunucuyuBaslat("tarihte\t" + gun(0) + "\tBugün olan");
        TarihteBugun ekran = dondurulurkenYukleniyor(R.id.relative1, TarihteBugun.class);
        assertEquals("Bugün olan", ekran.tarihSayfasiBilgiText.getText().toString());
    }
}
