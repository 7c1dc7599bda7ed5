/*
 * A content provider that a test registers for the calendar authority. Any query on the calendars
 * path returns one row with _ID 7, and every other query returns an empty cursor. Each insert
 * appends its values to the static events list and returns an id equal to the list's new size.
 * Delete and update change nothing.
 */
package app.scheduling;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's calendar, for tests: one visible calendar (id 7); the events written to it are kept. */
public class CalendarProvider extends ContentProvider {
  /**
   * Static so a test can read the inserted events after the app has written them; onCreate clears
   * the list, so a newly registered provider starts empty.
   */
  public static final List<ContentValues> events = new ArrayList<>();

  @Override
  public boolean onCreate() {
    events.clear();
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    MatrixCursor cursor = new MatrixCursor(new String[] {CalendarContract.Calendars._ID});
    if (uri.getPath().startsWith(CalendarContract.Calendars.CONTENT_URI.getPath())) {
      // 7 is the only calendar offered, so any event the app writes must carry CALENDAR_ID 7, as
      // the calendar test asserts.
      cursor.addRow(new Object[] {7L});
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    events.add(values);
    // The first insert returns id 1, the second id 2; the calendar test expects the stored booking
    // to record calenderEventId 1.
    return ContentUris.withAppendedId(uri, events.size());
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Reports that no rows were deleted and leaves the list unchanged.
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Reports that no rows were updated, so values written earlier are never changed.
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}
