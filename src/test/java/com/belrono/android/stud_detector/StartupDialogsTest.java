/*
 * Robolectric tests of the dialogs MainActivity shows at startup and from its menu: the EULA,
 * help, changelog and about dialogs. Each test launches the activity with start(), then reads the
 * dialogs by fragment tag and checks their text and links. It also checks the preferences that
 * decide which dialog appears on the next launch. The helpers idle the main looper after each
 * launch or click, so work the activity posts has run before any assertion.
 */
package com.belrono.android.stud_detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import dialogs.AboutDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {
  /**
   * Order matters: shown() reports tags in this order, and the tests compare its result as a list.
   */
  private static final String[] TAGS = {"eula_dialog_fragment_tag", "help_dialog_fragment_tag", "changelog_dialog_fragment_tag"};

  /**
   * setup() drives the activity through its launch lifecycle. The idle then runs posted work, so a
   * dialog queued during onCreate or onResume is showing once this returns.
   */
  private static MainActivity start() {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Opens the same preferences file MainActivity reads, so tests can seed state before start() and
   * inspect what a click recorded.
   */
  private static SharedPreferences prefs() {
    return Device.app().getSharedPreferences(MainActivity.MAIN_ACTIVITY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
  }

  /** The tags of the startup dialogs that are shown. */
  private static List<String> shown(MainActivity activity) {
    final List<String> tags = new ArrayList<>();
    for (String tag : TAGS) {
      final Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
      // A tag counts only while its dialog is showing. A fragment that still exists but whose
      // dialog was dismissed is left out.
      if (fragment != null && ((DialogFragment) fragment).getDialog().isShowing()) tags.add(tag);
    }
    return tags;
  }

  private static CharSequence text(MainActivity activity, String tag, int viewId) {
    final DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    return ((TextView) dialog.getDialog().findViewById(viewId)).getText();
  }

  /**
   * Always presses a button on the EULA dialog, so it fails with a null fragment if that dialog is
   * absent.
   */
  private static void click(MainActivity activity, int button) {
    final DialogFragment eula = (DialogFragment) activity.getFragmentManager().findFragmentByTag("eula_dialog_fragment_tag");
    ((AlertDialog) eula.getDialog()).getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String[] links(CharSequence text) {
    // Throws ClassCastException if the view holds plain, unspanned text. The returned order
    // follows getSpans, which the array assertions rely on.
    final Spanned spanned = (Spanned) text;
    final List<String> urls = new ArrayList<>();
    for (URLSpan span : spanned.getSpans(0, spanned.length(), URLSpan.class)) urls.add(span.getURL());
    return urls.toArray(new String[0]);
  }

  @Test
  public void eulaShowsUntilAgreedThenHelpOnce() {
    MainActivity activity = start();
    assertEquals(List.of("eula_dialog_fragment_tag"), shown(activity));
    assertArrayEquals(new String[] {"https://example.com/eula", "https://example.com/privacy"},
        links(text(activity, "eula_dialog_fragment_tag", R.id.eulaText)));

    click(activity, DialogInterface.BUTTON_POSITIVE);
    assertTrue(prefs().getBoolean(MainActivity.EULA_PREV_ACCEPTED_PREF_KEY, false));
    // Accepting records the EULA version "1". A lower stored version, like the "0" below, brings
    // the EULA back on the next launch.
    assertEquals("1", prefs().getString(MainActivity.EULA_VERSION_PREF_KEY, null));
    assertEquals(List.of("help_dialog_fragment_tag"), shown(activity));

    // A fresh launch after acceptance shows nothing, so help appears only on the first accepted
    // start.
    assertEquals(List.of(), shown(start()));

    prefs().edit().putString(MainActivity.EULA_VERSION_PREF_KEY, "0").commit();
    activity = start();
    assertEquals(List.of("eula_dialog_fragment_tag"), shown(activity));
  }

  @Test
  public void clickedByMistakeClosesAndRecordsNothing() {
    final MainActivity activity = start();
    click(activity, DialogInterface.BUTTON_NEGATIVE);
    assertTrue(activity.isFinishing());
    // Declining must leave the preferences file completely empty, not merely without the
    // acceptance flag.
    assertTrue(prefs().getAll().isEmpty());
  }

  @Test
  public void newAppVersionShowsTheChangelogOnce() {
    Device.acceptedBefore();
    // A stored previous app version of "1.0" differs from the running one, which triggers the
    // changelog.
    prefs().edit().putString("prev_app_version_pref", "1.0").commit();
    final MainActivity activity = start();
    assertEquals(List.of("changelog_dialog_fragment_tag"), shown(activity));
    assertEquals("v1.1 (current):\n - Left-handed layout in landscape\n - Orientation setting\n\nv1.0:\n - First release",
        text(activity, "changelog_dialog_fragment_tag", R.id.changelogText).toString());

    // No dialog on the second launch shows the newer version was stored after the first.
    assertEquals(List.of(), shown(start()));
  }

  @Test
  public void helpFromTheMenuStylesEachGroup() {
    Device.acceptedBefore();
    final MainActivity activity = start();
    shadowOf(activity).clickMenuItem(R.id.td_action_help);
    shadowOf(Looper.getMainLooper()).idle();
    final Spanned help = (Spanned) text(activity, "help_dialog_fragment_tag", R.id.helpText);

    // Groups are separated by blank lines. The first must be bold and the third italic, with one
    // span per line, and the middle group must carry no StyleSpan at all.
    final String[] groups = help.toString().split("\n\n");
    assertEquals(3, groups.length);
    int start = 0;
    final int[] styles = {Typeface.BOLD, Typeface.NORMAL, Typeface.ITALIC};
    for (int i = 0; i < groups.length; i++) {
      final StyleSpan[] spans = help.getSpans(start, start + groups[i].length(), StyleSpan.class);
      assertEquals("group " + i, styles[i] == Typeface.NORMAL ? 0 : groups[i].split("\n").length, spans.length);
      for (StyleSpan span : spans) assertEquals(styles[i], span.getStyle());
      // The +2 skips the "\n\n" separator: a 10-character first group puts the second group's
      // start at 12.
      start += groups[i].length() + 2;
    }
  }

  @Test
  public void aboutShowsVersionAndLinks() {
    Device.acceptedBefore();
    final MainActivity activity = start();
    shadowOf(activity).clickMenuItem(R.id.td_action_about);
    shadowOf(Looper.getMainLooper()).idle();
    final String tag = "about_dialog_fragment_tag";
    assertEquals("Stud Detector v1.1\n", text(activity, tag, R.id.aboutApp).toString());
    assertArrayEquals(new String[] {"https://example.com"}, links(text(activity, tag, R.id.aboutCopyright)));
    assertArrayEquals(new String[] {"mailto:support@example.com"}, links(text(activity, tag, R.id.aboutEmails)));
    assertArrayEquals(new String[] {"https://example.com/eula", "https://example.com/privacy", "https://example.com/third-party"},
        links(text(activity, tag, R.id.aboutLegal)));

    // Copies the shown fragment's arguments and blanks the third-party link text. A new fragment
    // built from them must drop that link from the legal section, leaving two.
    final Bundle args = new Bundle(activity.getFragmentManager().findFragmentByTag(tag).getArguments());
    args.putString("key_legal_third_party_link_address_text", "");
    final AboutDialogFragment about = new AboutDialogFragment();
    about.setArguments(args);
    about.show(activity.getFragmentManager(), "about without third party");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, links(((TextView) about.getDialog().findViewById(R.id.aboutLegal)).getText()).length);
  }
}
