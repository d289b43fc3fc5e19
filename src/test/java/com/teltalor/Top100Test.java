package com.teltalor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The most liked facts. */
public class Top100Test extends SunucuTesti {

    @Test
    public void showsTheFactsInOrderOfLikesWithCategoryAndCount() throws Exception {
        sunucuyuBaslat("bilgi\t1\t1\t1\t1\t2\tAz beğenilen", "bilgi\t2\t1\t1\t2\t9\tEn çok beğenilen", "bilgi\t3\t1\t1\t3\t5\tOrtadaki");
        Top100 ekran = dokun(R.id.relative8, Top100.class);
        String[][] sira = {
                {"En çok beğenilen", "Sanat & Edebiyat & Spor", "9 beğeni"},
                {"Ortadaki", "Tarih & Coğrafya & Din", "5 beğeni"},
                {"Az beğenilen", "Genel Kültür", "2 beğeni"},
        };
        for (String[] bilgi : sira) {
            assertEquals(bilgi[0], ekran.yeniEklenenlerText.getText().toString());
            assertEquals(bilgi[1], ekran.textim1.getText().toString());
            assertEquals(bilgi[2], ekran.textim2.getText().toString());
            ekran.yeniGeriButton.performClick();
        }
        assertEquals("Az beğenilen", ekran.yeniEklenenlerText.getText().toString());
    }

    @Test
    public void turningTheDeviceWhileLoadingClosesTheLoadingDialog() throws Exception {
        sunucuyuBaslat("bilgi\t1\t1\t1\t1\t2\tTek bilgi");
        Top100 ekran = dondurulurkenYukleniyor(R.id.relative8, Top100.class);
        assertEquals("Tek bilgi", ekran.yeniEklenenlerText.getText().toString());
    }
}
