package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: `mvn -q test -Dtest=StartApp` runs the manifest's launcher in Robolectric. */
public class StartApp {
  @Test
  public void start() throws Exception {
    String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
    Matcher m = Pattern.compile("<(?:application|activity|service|receiver|provider)\\b[^>]*?android:name=\"([\\w.$]+)\"").matcher(manifest);
    while (m.find()) {
      if (m.group(1).startsWith("android.")) continue;
      try {
        Class.forName(m.group(1));
      } catch (ClassNotFoundException e) {
        System.out.println("Nothing on screen yet: " + m.group(1)
            + ", named in the manifest, is not in the build (see left-out.txt).");
        return;
      }
    }
    System.out.println("Stand-in backend at " + Backend.start().url());
    Result r = JUnitCore.runClasses(Screen.class);
    if (!r.wasSuccessful()) throw new AssertionError(r.getFailures().get(0).getTrace());
  }

  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static class Screen {
    @Test
    public void show() throws Exception {
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      Class<? extends Activity> type =
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity a = Robolectric.buildActivity(type, launch).setup().get();
      ShadowLooper.idleMainLooper();
      View root = a.getWindow().getDecorView();
      printTexts(root);
      Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(b));
      try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
      }
      System.out.println("Screen written to target/screen.png");
    }

    private static void printTexts(View v) {
      if (v.getVisibility() != View.VISIBLE) return;
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
        System.out.println(((TextView) v).getText());
      }
      if (v instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
      }
    }
  }
}
