package com.teltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily fact, its likes and wrong-fact reports. */
public class BilgiSayfasiTest extends SunucuTesti {

    /** Opens the dialog of the fact with the share button and presses one of its buttons. */
    static void dialogDugmesi(BilgiSayfasi ekran, int dugme) {
        ekran.bilgiPaylasButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dugme).performClick();
        bekle();
    }

    @Test
    public void showsTheFactAndCountsOneLikeAndAReport() throws Exception {
        sunucuyuBaslat("bilgi\t5\t" + gun(0) + "\t2\t7\tSanat bilgisi", "bilgi\t6\t" + gun(0) + "\t1\t0\tGenel bilgi");
        BilgiSayfasi ekran = dokun(R.id.relative5, BilgiSayfasi.class);
        assertEquals("Sanat bilgisi", ekran.tarihSayfasiBilgiText.getText().toString());
        assertEquals("Sanat & Edebiyat & Spor", ekran.dayText.getText().toString());
        assertEquals(" Beğeni : 7 ", ekran.bilgiBegeniCountButton.getText().toString());

        dialogDugmesi(ekran, R.id.button1);
        assertEquals("Beğenilerim bölümünde beğenilerinize ulaşabilirsiniz.", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ekran).getStringSet("BegeniList", null).contains("5"));
        // The server counted it: the day, loaded again, shows the new count.
        ekran.dayRightImage.performClick();
        ekran.dayLeftImage.performClick();
        bekle();
        assertEquals(" Beğeni : 8 ", ekran.bilgiBegeniCountButton.getText().toString());

        dialogDugmesi(ekran, R.id.button1);
        assertEquals("Bu bilgiyi daha önce beğendiniz.", ShadowToast.getTextOfLatestToast());

        dialogDugmesi(ekran, R.id.button2);
        assertEquals("Sanat bilgisi", paylasilan(ekran));

        dialogDugmesi(ekran, R.id.button3);
        assertEquals("Yanlış bilgi ihbarı yapılmıştır. Teşekkür ederiz.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNothingLoadedTheShareButtonOnlyToasts() throws Exception {
        sunucuyuBaslat("bilgi\t5\t" + gun(0) + "\t2\t7\tSanat bilgisi");
        BilgiSayfasi ekran = dokun(R.id.relative4, BilgiSayfasi.class);
        assertEquals("Genel Kültür", ekran.dayText.getText().toString());
        ShadowToast.reset();
        ekran.bilgiPaylasButton.performClick();
        assertEquals("Hazırlanıyor...", ShadowToast.getTextOfLatestToast());
        // The last dialog is still the loading one: no like and share dialog opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
