/*
 * Tests open the menus screen from the main screen's more menu, tap a day button, and read that
 * day's RecipeShow from the current tab. One test checks this week's Monday meal texts and
 * pictures. One taps a lunch picture and expects a zoom popup. One saves a Saturday menu as
 * offline data, runs the offline sending, and then finds the text on the Saturday tab. PICTURE is
 * both the tag that locates a picture view and the URL of the file copied into the app's folder.
 */
package com.talrotec.tikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.information.MenuActivityNew;
import com.talrotec.tikids.activitys.information.RecipeShow;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.MenuBean;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.uiutils.HorizontialListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menus: the week's meals with their pictures, and a menu saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    /**
     * Meal pictures are tagged with this URL, so findViewWithTag finds the cell showing it.
     */
    private static final String PICTURE = "http://127.0.0.1:8080/files/food.png";

    /** Opens the menus from the main screen's "more" menu and shows a day's meals. */
    private static RecipeShow showDay(MainActivity main, int dayButton) {
        // The day buttons belong to the menus activity; the tab their click selects is returned as
        // a RecipeShow.
        MenuActivityNew menus = JobTests.openFromMoreMenu(main, R.id.main_rb_menu);
        menus.findViewById(dayButton).performClick();
        return JobTests.currentTab(menus);
    }

    /**
     * Reads a meal's text view on the day shown, as a plain String.
     */
    private static String text(RecipeShow day, int id) {
        return ((TextView) day.findViewById(id)).getText().toString();
    }

    @Test
    public void weekMenuShowsEachMealWithItsPictures() {
        MainActivity main = JobTests.logInToMain();
        RecipeShow monday = showDay(main, R.id.monday);
        // The day button shows the day name, a newline, then this week's Monday in ISO form in
        // parentheses. with(MONDAY) stays in the Monday-to-Sunday week, so on a Sunday it goes
        // back six days.
        assertEquals(main.getString(R.string.mondy) + "\n(" + LocalDate.now().with(DayOfWeek.MONDAY) + ")",
                ((TextView) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.monday)).getText().toString());
        // Meal items are joined by commas, in the order the server holds them for Monday.
        assertEquals("Milk,Bread", text(monday, R.id.breakfastTextContent));
        assertEquals("Apple", text(monday, R.id.extraBreakfastTextContent));
        assertEquals("Rice,Fish,Greens", text(monday, R.id.lunchTextContent));
        assertEquals("Banana", text(monday, R.id.extraLunchTextContent));
        assertEquals("Noodles,Egg", text(monday, R.id.supperTextContent));

        HorizontialListView breakfast = monday.findViewById(R.id.breakfastImageContent);
        // Breakfast has one picture, while the extra breakfast list below is empty.
        assertEquals(1, breakfast.getAdapter().getCount());
        ImageView picture = breakfast.findViewWithTag(PICTURE);
        // A drawable on the tagged view means the picture was loaded into the cell.
        assertNotNull(picture.getDrawable());
        assertEquals(0, ((HorizontialListView) monday.findViewById(R.id.extraBreakfastImageContent)).getAdapter().getCount());
    }

    @Test
    public void tappingAMealPictureOpensItFullSize() throws Exception {
        MainActivity main = JobTests.logInToMain();
        RecipeShow monday = showDay(main, R.id.monday);
        // the picture as the app's download keeps it (Robolectric decodes any path, so the app
        // takes the picture as kept already and never downloads it)
        try (InputStream in = new URL(PICTURE).openStream()) {
            // The file is written under the name food.png in the app's picture folder;
            // REPLACE_EXISTING lets a rerun overwrite the copy left by an earlier run.
            Files.copy(in, Paths.get(CacheManager.getInstance().getAbsoluteKbmcPath(false), "food.png"),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // The popup seen before the tap; comparing against it proves the tap opened a new one.
        PopupWindow before = shadowOf(main.getApplication()).getLatestPopupWindow();

        HorizontialListView lunch = monday.findViewById(R.id.lunchImageContent);
        View cell = lunch.getChildAt(0);
        int[] at = new int[2];
        cell.getLocationOnScreen(at);
        // Centre of the first lunch cell in screen coordinates; for example, a cell at (0, 100)
        // sized 80 by 60 gives (40, 130).
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        lunch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        lunch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap is only confirmed once the double-tap timeout has passed, so the looper
        // idles 50 ms beyond it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));

        PopupWindow zoom = shadowOf(main.getApplication()).getLatestPopupWindow();
        // A new popup holding the image switcher shows the picture full size.
        assertNotSame(before, zoom);
        assertTrue(zoom.isShowing());
        assertNotNull(zoom.getContentView().findViewById(R.id.switcher));
    }

    @Test
    public void menuSavedOfflineIsSentAndShowsOnItsDay() {
        MainActivity main = JobTests.logInToMain();
        // The nanoTime suffix makes the text unique on every run, so an older saved menu cannot
        // match.
        String lunch = "Soup,Rice " + System.nanoTime();
        MenuBean meal = new MenuBean(MenuBean.KEY_WUCAN);
        meal.mealContent = lunch;
        OffLineMainBean saved = new OffLineMainBean(OffLineMainBean.TYPE_MENU);
        // Saturday of this Monday-to-Sunday week, in ISO yyyy-MM-dd form.
        saved.actionDate = LocalDate.now().with(DayOfWeek.SATURDAY).toString();
        saved.setOffLineSubBeans(Arrays.asList(meal));
        // The row saved here is what runOfflineSending sends; the Saturday tab then shows the text
        // as the server returns it.
        saved.saveToDB();

        JobTests.runOfflineSending(main);
        RecipeShow saturday = showDay(main, R.id.saturday);
        assertEquals(lunch, text(saturday, R.id.lunchTextContent));
    }
}
