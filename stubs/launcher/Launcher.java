/*
 * Stands in for the phone's launcher: starts SplashScreen under Robolectric as Android would, then the
 * MainActivity intent that SplashScreen sends, with the medical portal stand-in serving stubs/portal,
 * and prints what each tab shows. Run it with: mvn -q test -Dtest=Launcher
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvirix.lankadoctorapp.MainActivity;
import com.welvirix.lankadoctorapp.R;
import com.welvirix.lankadoctorapp.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import portal.MedicalPortal;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        MedicalPortal.start(new File("stubs/portal"), Integer.getInteger("http.proxyPort"));
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== " + tabs.getTabAt(i).getText());
            print(tab(main, i).getView(), "  ");
        }
    }

    public static MainActivity start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Selects tab i and waits up to 5 s for its progress bar, if any, to go. */
    public static Fragment tab(MainActivity main, int i) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(i).select();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + i);
        View bar = fragment.getView().findViewById(R.id.progressBar2);
        waitFor(() -> bar == null || bar.getVisibility() != View.VISIBLE);
        return fragment;
    }

    /** Runs the main looper until done holds, for up to 5 s, as background work posts back to it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int row = 0; row < list.getCount(); row++) {
                System.out.println(indent + "-");
                print(list.getAdapter().getView(row, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child), indent);
            }
        }
    }
}
