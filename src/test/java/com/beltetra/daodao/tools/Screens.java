/*
 * Lets Robolectric tests inspect and drive a laid-out screen in three ways: save a PNG of an
 * activity's decor view, list the texts a user could see, or turn a picker wheel. The text list
 * walks the view tree depth-first from any root view and labels each entry with idName. Every
 * helper reads views that must already be attached and measured, so the activity has to be set up
 * first.
 */
package com.beltetra.daodao.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers for Robolectric runs: visible texts, a PNG of an activity's window, a wheel turned. */
public final class Screens {
  private Screens() {}

  /** Draws the activity's decor view into a PNG (needs @GraphicsMode(NATIVE)). */
  public static File writePng(Activity activity, File file) throws IOException {
    View root = activity.getWindow().getDecorView();
    // A view that was never laid out reports zero size, and Bitmap.createBitmap rejects a zero
    // width or height, so this fails early with a hint instead.
    if (root.getWidth() == 0 || root.getHeight() == 0) {
      throw new IllegalStateException("root view has no size; was the activity set up?");
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Areas the decor view leaves undrawn would otherwise come out transparent in the PNG; the
    // white fill shows them as white.
    canvas.drawColor(Color.WHITE);
    root.draw(canvas);
    // Resolving to an absolute path first gives a bare name like "shot.png" the working directory
    // as its parent. The result of mkdirs is not checked, so a directory that could not be made
    // surfaces as the FileOutputStream's exception.
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
        throw new IOException("PNG encoding failed");
      }
    }
    return file;
  }

  /** "id: text" for every TextView (buttons included) that is shown, in layout order. */
  public static List<String> visibleTexts(Activity activity) {
    return visibleTexts(activity.getWindow().getDecorView());
  }

  /** The same for any window's root view (a dialog's). */
  public static List<String> visibleTexts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    // A hidden or gone group prunes its whole subtree, since nothing beneath it can be seen.
    if (v.getVisibility() != View.VISIBLE) return;
    // isShown also checks every ancestor. The size test drops views that are visible but laid out
    // at zero width or height, and the check below skips empty texts.
    if (v instanceof TextView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
      CharSequence text = ((TextView) v).getText();
      if (text != null && text.length() > 0) out.add(idName(v) + ": " + text);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }

  /**
   * Gives the resource entry name when the id resolves, "(SimpleClassName)" when the view has no
   * id, and the id in hex for an id that no resource names; an id of 255 gives "0xff".
   */
  public static String idName(View v) {
    if (v.getId() == View.NO_ID) return "(" + v.getClass().getSimpleName() + ")";
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (Resources.NotFoundException e) {
      return "0x" + Integer.toHexString(v.getId());
    }
  }

  /** Turns one wheel of a picker as a user would: its value moves, then its listener hears of it. */
  public static void pick(ViewGroup wheels, int wheel, int value) {
    // wheel is a child index, so the group must hold NumberPickers at those positions. setValue
    // does not notify the listener, which is why the listener is called by hand below with the
    // value read beforehand.
    NumberPicker picker = (NumberPicker) wheels.getChildAt(wheel);
    int old = picker.getValue();
    picker.setValue(value);
    shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
  }
}
