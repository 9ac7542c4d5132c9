/*
 * Checks that scene reports for cards go to the report server in batches and carry the upack the
 * server hands out at start. Each test fires shows and clicks through ReportSceneUtils, then reads
 * what the stub server stored under "collect". Only records whose content id begins with this
 * instance's run prefix are kept, so other records in the store are ignored. The second test turns
 * the emulated network off and back on to see held reports travel with the next batch.
 */
package com.cm.show.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.data.ui.FaceCard$FaceType;
import com.cm.show.report.scene.ReportSceneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testing.Await;
import testing.Login;

@RunWith(RobolectricTestRunner.class)
public class ShineReportManagerTest {
    /**
     * Every test in the class talks to this stub server, and setUp empties it before each test.
     */
    private final StubServer server = StubServer.start();
    /**
     * The nanoTime prefix makes the card ids unique to this test instance, so kept() can tell its
     * records from any others the collector holds.
     */
    private final String run = "card" + System.nanoTime() + "_";

    @Before
    public void setUp() {
        server.reset();
    }

    /**
     * Builds face card i with id run+i, owner "owner"+i and pack "pack"+i; the test checks the
     * owner comes back as "refer". Card 3 gives id run+"3", openid "owner3".
     */
    private FaceCard card(int i) {
        FaceCard card = new FaceCard(run + i, BaseCard$CardType.CARD_FACE, FaceCard$FaceType.FACE_NORMAL);
        card.openid = "owner" + i;
        card.cardPack = "pack" + i;
        return card;
    }

    /** The items of this test's cards that the collector kept, in the order they came. */
    private List<Map<String, String>> kept() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : server.store.records("collect")) {
            // Records are matched by prefix on contentid, so a record from another run whose id
            // starts differently is dropped. The server's order is kept.
            if (r.get("contentid").startsWith(run)) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void scenesAreSentInBatchesCarryingTheServersUpack() throws Exception {
        // the start asks the report server for the upack every report carries (this device's,
        // with nobody logged in)
        Login.out();
        // With nobody logged in, init asks the server for a device upack.
        ShineReportManager.init();
        // Waits for both the server's record and the value saved under key_report_upack, so the
        // later reports can only have read the stored upack.
        Await.until("the upack", () -> !server.store.records("upack").isEmpty()
                && server.store.records("upack").get(0).get("upack")
                        .equals(ServiceConfigManager.getInstance().getString("key_report_upack", "")));
        // The upack the server issued, which every collected item must echo.
        String upack = server.store.records("upack").get(0).get("upack");

        // a result list shows twelve cards, then one of them is tapped
        for (int i = 0; i < 12; i++) {
            // Scene 3 is passed as a byte; it comes back as the string "3".
            ReportSceneUtils.reportShow(card(i), (byte) 3);
        }
        ReportSceneUtils.reportClick(card(0), (byte) 3);
        // Waits only for the twelve shows; the click is checked separately because it is sent
        // later.
        Await.until("the shown cards", () -> kept().size() == 12);
        // the two batches may come in either order
        Map<String, Map<String, String>> shown = new HashMap<>();
        for (Map<String, String> item : kept()) {
            shown.put(item.get("contentid"), item);
        }
        for (int i = 0; i < 12; i++) {
            Map<String, String> item = shown.get(run + i);
            // "1" is the act of a show; the click below carries "2".
            assertEquals("1", item.get("act"));
            assertEquals("3", item.get("scenario"));
            assertEquals("owner" + i, item.get("refer"));
            assertEquals(upack, item.get("upack"));
            assertEquals("android", item.get("pf"));
            // ten go together, the two after them when the act changes
            assertEquals(shown.get(run + (i < 10 ? 0 : 10)).get("batch"), item.get("batch"));
        }
        // Proves the two groups went as two batches and not as one batch of twelve.
        assertNotEquals(shown.get(run + 0).get("batch"), shown.get(run + 10).get("batch"));

        // the tap goes once nothing more comes for a while
        List<Map<String, String>> all = server.store.await("collect", server.store.records("collect").size() + 1, 30000);
        // The newest record is the tap, since it arrives after all twelve shows.
        Map<String, String> click = all.get(all.size() - 1);
        assertEquals(run + 0, click.get("contentid"));
        assertEquals("2", click.get("act"));
    }

    @Test
    public void reportsMadeOfflineGoWithTheNextBatch() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline part.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int i = 0; i < 10; i++) {
            ReportSceneUtils.reportShow(card(i), (byte) 3);
        }
        // Gives any wrongly eager sender time to post before checking that nothing arrived.
        Thread.sleep(500);
        assertEquals(0, kept().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The eleventh show, made online, is what triggers sending the ten held ones.
        ReportSceneUtils.reportShow(card(10), (byte) 3);
        Await.until("the batch", () -> kept().size() == 11);
        for (Map<String, String> item : kept()) {
            // All eleven items, the ten offline ones and the new one, carry the same batch value
            // as the first.
            assertEquals(kept().get(0).get("batch"), item.get("batch"));
        }
    }
}
