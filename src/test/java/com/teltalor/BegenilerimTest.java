package com.teltalor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The facts liked on this device. */
public class BegenilerimTest extends SunucuTesti {

    @Test
    public void showsAFactLikedOnTheFactScreenAndSharesIt() throws Exception {
        sunucuyuBaslat("bilgi\t5\t" + gun(0) + "\t2\t7\tSanat bilgisi", "bilgi\t6\t" + gun(0) + "\t1\t0\tGenel bilgi");
        BilgiSayfasi bilgiSayfasi = dokun(R.id.relative5, BilgiSayfasi.class);
        BilgiSayfasiTest.dialogDugmesi(bilgiSayfasi, R.id.button1);

        Begenilerim ekran = dokun(R.id.relative7, Begenilerim.class);
        assertEquals("Sanat bilgisi", ekran.yeniEklenenlerText.getText().toString());
        assertEquals("Sanat & Edebiyat & Spor", ekran.textim1.getText().toString());
        assertEquals("8 beğeni", ekran.textim2.getText().toString());

        ekran.yeniPaylasButton.performClick();
        assertEquals("Sanat bilgisi", paylasilan(ekran));
    }

    @Test
    public void withNoLikesSaysSo() throws Exception {
        sunucuyuBaslat("bilgi\t5\t" + gun(0) + "\t2\t7\tSanat bilgisi");
        Begenilerim ekran = dokun(R.id.relative7, Begenilerim.class);
        assertEquals("Henüz bir beğeniniz bulunmamaktadır.", ekran.yeniEklenenlerText.getText().toString());
    }
}
