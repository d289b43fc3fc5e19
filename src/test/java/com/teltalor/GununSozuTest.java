package com.teltalor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The daily saying of the tile's category. */
public class GununSozuTest extends SunucuTesti {

    @Test
    public void showsTheSayingOfTheTilesCategoryAndSharesIt() throws Exception {
        sunucuyuBaslat("gunluk\t" + gun(0) + "\t1\tBirinci söz", "gunluk\t" + gun(0) + "\t3\tÜçüncü söz");
        GununSozu ekran = dokun(R.id.relative6_3, GununSozu.class);
        assertEquals("Üçüncü söz", ekran.tarihSayfasiBilgiText.getText().toString());

        ekran.bilgiPaylasButton.performClick();
        assertEquals("Üçüncü söz", paylasilan(ekran));
    }
}
