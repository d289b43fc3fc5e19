package com.teltalor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The newest facts. */
public class YeniEklenenlerTest extends SunucuTesti {

    @Test
    public void showsTheNewestFirstAndStepsToTheEndsOfTheList() throws Exception {
        sunucuyuBaslat("bilgi\t1\t1\t1\t1\t0\tİlk eklenen", "bilgi\t3\t2\t1\t2\t0\tSon eklenen", "bilgi\t2\t3\t1\t3\t0\tOrtadaki");
        YeniEklenenler ekran = dokun(R.id.relative3, YeniEklenenler.class);
        assertEquals("Son eklenen", ekran.yeniEklenenlerText.getText().toString());

        ekran.yeniIleriButton.performClick();
        assertEquals("Son eklenen", ekran.yeniEklenenlerText.getText().toString());
        ekran.yeniGeriButton.performClick();
        assertEquals("Ortadaki", ekran.yeniEklenenlerText.getText().toString());
        ekran.yeniGeriButton.performClick();
        ekran.yeniGeriButton.performClick();
        assertEquals("İlk eklenen", ekran.yeniEklenenlerText.getText().toString());
        ekran.yeniIleriButton.performClick();
        assertEquals("Ortadaki", ekran.yeniEklenenlerText.getText().toString());

        ekran.yeniPaylasButton.performClick();
        assertEquals("Ortadaki", paylasilan(ekran));
    }

    @Test
    public void turningTheDeviceWhileLoadingClosesTheLoadingDialog() throws Exception {
        sunucuyuBaslat("bilgi\t1\t1\t1\t1\t0\tTek bilgi");
        YeniEklenenler ekran = dondurulurkenYukleniyor(R.id.relative3, YeniEklenenler.class);
        assertEquals("Tek bilgi", ekran.yeniEklenenlerText.getText().toString());
    }
}
