package net.talroren.chipsopofak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import net.talroren.chipsopofak.Activities.HomeActivity;
import net.talroren.chipsopofak.Activities.SplashActivity;
import net.talroren.chipsopofak.Entities.Fal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not a test: the app's start in its host, Robolectric (README: mvn test -Dtest=AppStart). It
 * launches the launcher activity on a fresh install, lets the splash pass, prints the activity in
 * front with the home pager's titles and saves target/splash.png and target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws IOException, InterruptedException {
        SplashActivity splash = launch();
        idle(100);
        screenshot(splash, "target/splash.png");
        idle(2900);
        HomeActivity home = follow(splash, HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.mView_pager);
        // The first run tours the pages, one a second; the start waits for the tour to end.
        waitFor(home, () -> pager.getCurrentItem() == 8, 12000);
        waitFor(home, () -> false, 1000);
        // Picasso loads the icons on its own threads.
        waitFor(() -> ((ImageView) pageWithTitle(pager, DataStore.mFals.get(pager.getCurrentItem()).getTitle())
                .findViewById(R.id.mIcon_fal)).getDrawable() != null, 5000);
        System.out.println("In front: " + home.getClass().getSimpleName()
                + (splash.isFinishing() ? " (SplashActivity finished)" : ""));
        for (Fal fal : DataStore.mFals)
            System.out.println("  page: " + fal.getTitle());
        screenshot(home, "target/home.png");
        System.out.println("Screenshots: target/splash.png, target/home.png");
    }

    private static void screenshot(Activity activity, String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
