package com.teltalor;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The weekly horoscope. */
public class GunlukBurcTest extends SunucuTesti {

    @Test
    public void aTapOnASignShowsItsTextForThisWeekAndSharesIt() throws Exception {
        Calendar hafta = Calendar.getInstance(Locale.GERMANY);
        StringBuilder satir = new StringBuilder("burc\t" + hafta.get(Calendar.YEAR) + hafta.get(Calendar.WEEK_OF_YEAR));
        for (int i = 1; i <= 12; i++) satir.append("\tBurç ").append(i);
        sunucuyuBaslat(satir.toString());
        GunlukBurc ekran = dokun(R.id.relative6_4, GunlukBurc.class);

        ekran.burcText3.performClick();
        assertEquals("İkizler : Burç 3", ekran.burcText.getText().toString());
        ekran.burcText12.performClick();
        assertEquals("Balık : Burç 12", ekran.burcText.getText().toString());
        ekran.yeniPaylasButton.performClick();
        assertEquals("Balık : Burç 12", paylasilan(ekran));
    }

    @Test
    public void aWeekWithNoDataShowsTheToast() throws Exception {
        sunucuyuBaslat("burc\t19001\ta\tb\tc\td\te\tf\tg\th\ti\tj\tk\tl");
        dokun(R.id.relative6_4, GunlukBurc.class);
        assertEquals("İnternet bağlantısı gereklidir.", ShadowToast.getTextOfLatestToast());
    }
}
