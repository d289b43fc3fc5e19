package com.teltalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The polls. */
public class AnketTest extends SunucuTesti {

    @Test
    public void showsThePollsWithTheirVotesAndTicksAndATapOpensOne() throws Exception {
        sunucuyuBaslat("anket\t1\t2026-12-01\tMevsim", "secenek\t1\t1\t4\tYaz", "secenek\t2\t1\t6\tKış",
                "anket\t2\t2026-12-02\tRenk", "secenek\t3\t2\t3\tMavi");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("AnketDoneList", Set.of("2")).commit();
        Anket ekran = dokun(R.id.relative6_1, Anket.class);
        assertEquals("  2 Anket  ", ekran.anketToplamText.getText().toString());
        assertEquals("  13 Katılım  ", ekran.katilimToplamText.getText().toString());

        ListView liste = ekran.anketList;
        shadowOf(liste).populateItems();
        String[][] anketler = {{"Mevsim", "10"}, {"Renk", "3"}};
        int[] tikler = {View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < anketler.length; i++) {
            View satir = liste.getChildAt(i);
            assertEquals(anketler[i][0], ((TextView) satir.findViewById(R.id.mainText)).getText().toString());
            assertEquals(anketler[i][1], ((TextView) satir.findViewById(R.id.mainCount)).getText().toString());
            assertEquals(tikler[i], satir.findViewById(R.id.mainCheck).getVisibility());
        }

        shadowOf(liste).performItemClick(0);
        Intent acilan = shadowOf(ekran).getNextStartedActivity();
        assertEquals(AnketDetay.class.getName(), acilan.getComponent().getClassName());
        assertEquals(1, acilan.getIntExtra("AnketId", 0));
        assertEquals("Mevsim", acilan.getStringExtra("AnketAdi"));
        assertEquals(10, acilan.getIntExtra("AnketOkunma", 0));
        assertEquals("2026-12-01", acilan.getStringExtra("AnketTarih"));
    }
}
