/*
 * Robolectric tests that run the app end to end. SplashScreen fills the shared doctor lists,
 * Launcher opens MainActivity and selects a tab, and each test drives that tab's views and reads
 * the rows its list adapter builds. Article tests start MedicalPortal, a local HTTP server on the
 * http.proxyPort port, and clear Tab4Article's static article list first so the articles download
 * again.
 */
package com.welvirix.lankadoctorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;
import portal.MedicalPortal;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Speciality text of the general practitioners, four of the eight doctors in the data.
     */
    static final String GP = "List of General Practitioners";

    /** The text of view id in each row of the list, as the row shows it. */
    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // Passing null as convertView makes the adapter build a fresh row for every position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static HttpServer portal() throws Exception {
        // The article list is static, so without this clear a previous test's articles would stay
        // and no download would happen.
        Tab4Article.articleDetail.clear();
        return MedicalPortal.start(new File("stubs/portal"), Integer.getInteger("http.proxyPort"));
    }

    @Test
    public void startLoadsTheDoctorsAndOpensTheFourTabs() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // Eight doctors and four distinct specialities in first-seen order, but no locations yet,
        // since only the Search tab fills location.
        assertEquals(8, SplashScreen.name.size());
        assertEquals(Arrays.asList("Cardiologist", "Paediatrician", "Dermatologist", GP), SplashScreen.specialityNorepeat);
        assertTrue(SplashScreen.location.isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Articles", tabs.getTabAt(3).getText());
    }

    @Test
    public void homeFindsDoctorsBySpecialityAndNameAndTheRoundButtonClearsTheForm() throws Exception {
        Tab1Home home = (Tab1Home) Launcher.tab(Launcher.start(), 0);
        // "Cardio" is a substring of Cardiologist, so both cardiologists are listed; after the
        // search the form is hidden.
        home.actvSpecility.setText("Cardio");
        home.btn.performClick();
        assertEquals(Arrays.asList("Dr. Nimal Perera", "Dr. Kumari Silva"), rows(home.listView, R.id.name));
        assertEquals("081 000 0002", rows(home.listView, R.id.number).get(1));
        assertEquals(View.GONE, home.searchContainer.getVisibility());

        // The round button shows the form again, hides the results and empties the fields.
        home.getView().findViewById(R.id.fabHome).performClick();
        assertEquals(View.VISIBLE, home.searchContainer.getVisibility());
        assertEquals(View.GONE, home.searchResult.getVisibility());
        assertEquals("", home.actvSpecility.getText().toString());

        // With speciality now empty, the name alone decides: both Silvas match whatever their
        // speciality.
        home.actvName.setText("Silva");
        home.btn.performClick();
        assertEquals(Arrays.asList("Dr. Kumari Silva", "Dr. Priyantha Silva"), rows(home.listView, R.id.name));
    }

    @Test
    public void categoryButtonOpensThatSpecialitysDoctors() throws Exception {
        MainActivity main = Launcher.start();
        ListView categories = ((Tab2DoctorCatogary) Launcher.tab(main, 1)).listView;
        // Row 1 is the second speciality in specialityNorepeat order, Paediatrician.
        Button button = categories.getAdapter().getView(1, null, categories).findViewById(R.id.btnDoctorCatogary);
        assertEquals("Paediatrician", button.getText().toString());
        button.performClick();

        // The click starts DocotorListActivity with that speciality as its extra; building it from
        // the recorded intent shows its single doctor.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DocotorListActivity doctors = Robolectric.buildActivity(DocotorListActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Dr. Ruwan Jayasinghe"), rows((ListView) doctors.findViewById(R.id.lvDoctorList), R.id.name));
    }

    @Test
    public void searchTabListsTheGeneralPractitionersAndNarrowsThemByLocation() throws Exception {
        Tab3Search search = (Tab3Search) Launcher.tab(Launcher.start(), 2);
        // On opening, the Search tab lists the four general practitioners and fills location,
        // whose entries keep a leading space.
        assertEquals(Arrays.asList(GP, GP, GP, GP), rows(search.listView, R.id.specility));
        assertTrue(SplashScreen.location.contains(" Kandy"));
        // Must not crash when searching with nothing entered.
        search.search.performClick(); // on the untouched form, with no field focused

        // Only the two doctors matching Kandy remain, and the location field is emptied after the
        // search.
        search.actvLocation.setText("Kandy");
        search.search.performClick();
        assertEquals(Arrays.asList("Dr. Priyantha Silva", "Dr. Dilani Perera"), rows(search.listView, R.id.name));
        assertEquals("", search.actvLocation.getText().toString());

        // No listed general practitioner has that name, so the list ends empty.
        search.actvName.setText("Dr. Nimal Perera");
        search.search.performClick();
        assertEquals(0, search.listView.getAdapter().getCount());
    }

    @Test
    public void articlesTabListsThePortalsArticlesWithPlainPreviewsAndReadsThemOnce() throws Exception {
        HttpServer portal = portal();
        try {
            Tab4Article articles = (Tab4Article) Launcher.tab(Launcher.start(), 3);
            // Launcher.tab waited for the download, so the bar is hidden and three articles are
            // listed.
            assertEquals(View.GONE, articles.bar.getVisibility());
            assertEquals(Arrays.asList("Protect your family from dengue", "A healthy heart", "Wash your hands"), rows(articles.listView, R.id.title));
            String preview = rows(articles.listView, R.id.description).get(0);
            // Previews are plain text cut to 150 characters followed by "...", 153 in all.
            assertEquals(" Dengue spreads through the bite of the  Aedes  mosquito", preview.substring(0, 56));
            assertEquals(150 + "...".length(), preview.length());
            ImageView photo = articles.listView.getAdapter().getView(1, null, articles.listView).findViewById(R.id.image);
            // The photo is fetched in the background, so waitFor keeps running the main looper
            // until the drawable is set.
            Launcher.waitFor(() -> photo.getDrawable() != null);
            assertNotNull(photo.getDrawable());

            // A second MainActivity reuses the static list already filled, so the count stays 3
            // rather than 6.
            assertEquals(3, ((Tab4Article) Launcher.tab(Launcher.start(), 3)).listView.getAdapter().getCount());

            // The tab is made again, then left, while its download waits: the articles come once, with no crash.
            Tab4Article.articleDetail.clear();
            List<Runnable> downloads = new ArrayList<Runnable>();
            // AsyncTask work is collected instead of run, so the downloads only run after the
            // activity is destroyed.
            ShadowPausedAsyncTask.overrideExecutor(downloads::add);
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            TabLayout tabs = left.get().findViewById(R.id.tabs);
            tabs.getTabAt(3).select();
            tabs.getTabAt(0).select();
            tabs.getTabAt(3).select();
            left.pause().stop().destroy();
            downloads.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
            // Tab 3 was selected twice, yet the list holds three articles, not six.
            assertEquals(3, Tab4Article.articleDetail.size());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void articlesTabWithThePortalUnreachableEndsInAnEmptyList() throws Exception {
        Tab4Article.articleDetail.clear();
        // No server is started, so the download fails; the bar still goes away and the list is
        // empty.
        Tab4Article articles = (Tab4Article) Launcher.tab(Launcher.start(), 3);
        assertEquals(View.GONE, articles.bar.getVisibility());
        assertEquals(0, articles.listView.getAdapter().getCount());
    }

    @Test
    public void readLinkOpensTheWholeArticle() throws Exception {
        HttpServer portal = portal();
        try {
            Tab4Article articles = (Tab4Article) Launcher.tab(Launcher.start(), 3);
            // R.id.textView in row 1 is the read link; its click starts ReadArticleActivity with
            // that article's extras.
            articles.listView.getAdapter().getView(1, null, articles.listView).findViewById(R.id.textView).performClick();

            Intent intent = shadowOf(articles.getActivity()).getNextStartedActivity();
            ReadArticleActivity read = Robolectric.buildActivity(ReadArticleActivity.class, intent).setup().get();
            assertEquals("A healthy heart", ((TextView) read.findViewById(R.id.title)).getText().toString());
            assertEquals("Walk for thirty minutes a day, eat less salt and check your blood pressure once a year.",
                    ((TextView) read.findViewById(R.id.description)).getText().toString().trim());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void searchDetailMatchesEveryConditionAndOnlyInTheListItIsGiven() {
        // Run only to fill SplashScreen's static lists.
        Robolectric.buildActivity(SplashScreen.class).setup();
        SearchDetail sd = new SearchDetail();
        // "empty" and "" both match every name, and "" matches every speciality.
        assertEquals(8, sd.getResult("empty", "").size());
        assertEquals(8, sd.getResult("", "").size());
        assertEquals(1, sd.getResult("Silva", "Cardiologist").size());

        ArrayList<DoctorDetailDTO> gps = sd.getResult("empty", GP);
        // The three-argument form searches only gps: one GP is named Silva, and no Perera among
        // them has Galle in the hospital.
        assertEquals(1, sd.getResult("Silva", "", gps).size());
        assertEquals(0, sd.getResult("Perera", "Galle", gps).size());
    }
}
