/*
 * Holds one of three roles, chosen by the constructor and kept in `kind`, with `source` holding
 * the matching object: a `d7` content loader, an `EnumMap` of `j` consent values keyed by `m4`, or
 * a `ViewTracker`. `loadConfiguration` reads key/value rows from a content provider into a map and
 * falls back to an empty map on any failure. `setConsentFromCode` and `setConsent` fill the
 * consent map, and `toString` encodes it. Each method casts `source` to its own type, so it only
 * works on an instance built for that role.
 */
package com.dynatrace.agent.api;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.dynatrace.agent.view.ViewTracker;
import com.dynatrace.android.agent.data.AgentDataStore;
import com.dynatrace.android.agent.mixed.AgentContext;
import com.dynatrace.android.agent.mixed.AgentInstances;
import com.google.android.gms.internal.measurement.d7;
import com.google.android.gms.measurement.internal.j;
import com.google.android.gms.measurement.internal.m4;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class ConfigurationLoader {

  // Which role this instance plays: 0 holds a view tracker, 1 a content loader, 2 a consent map.
  public final int kind;
  public final Object source;

  public ConfigurationLoader(d7 loader) {
    this.kind = 1;
    this.source = loader;
  }

  public ConfigurationLoader() {
    this.kind = 2;
    // The map starts empty; entries left unset are treated as `j.UNSET` when encoded.
    this.source = new EnumMap<>(m4.class);
  }

  public ConfigurationLoader(EnumMap consents) {
    this.kind = 2;
    this.source = new EnumMap<>(m4.class);
    ((EnumMap) this.source).putAll(consents);
  }

  public ConfigurationLoader(AgentInstances instances, ViewTracker tracker) {
    this.kind = 0;
    this.source = tracker;
  }

  /**
   * Depends on neither `kind` nor `source`; true only when both flags of the context for the
   * current data store are set.
   */
  public boolean isActive() {
    return AgentContext.of(AgentDataStore.current).enabled && AgentContext.of(AgentDataStore.current).active;
  }

  /**
   * Valid only for kind 1. Returns column 0 mapped to column 1 of each row; a later row with a
   * duplicate key overwrites the earlier one. Every failure returns `Collections.EMPTY_MAP`.
   */
  public Object loadConfiguration() {
    d7 loader = (d7) this.source;
    ContentResolver resolver = loader.a;
    Uri uri = loader.b;
    // An unstable client keeps this process alive if the provider process dies; it is released in
    // the finally block on every path.
    ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);
    if (client == null) {
      Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
      return Collections.EMPTY_MAP;
    }
    // Try-with-resources closes the cursor before the catch and finally blocks run, so the cursor
    // is always closed before the client is released.
    try (Cursor cursor = client.query(uri, d7.j, null, null, null)) {
      if (cursor == null) {
        Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
        return Collections.EMPTY_MAP;
      }
      int count = cursor.getCount();
      if (count == 0) {
        return Collections.EMPTY_MAP;
      }
      Map values;
      // Up to 256 rows use the compact `ArrayMap`. Larger sets use a `HashMap` with load factor
      // 1.0, so 300 rows get a table of 512 with threshold 512 and no rehash while filling.
      if (count <= 256) {
        values = new ArrayMap<>(count);
      } else {
        values = new HashMap<>(count, 1.0F);
      }
      while (cursor.moveToNext()) {
        values.put(cursor.getString(0), cursor.getString(1));
      }
      // `moveToNext` stops at the end only after passing the last row; a loop that ended short of
      // that means a partial read, so the partial map is discarded.
      if (!cursor.isAfterLast()) {
        Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
        return Collections.EMPTY_MAP;
      }
      return values;
    } catch (RemoteException e) {
      Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
      return Collections.EMPTY_MAP;
    } finally {
      client.release();
    }
  }

  /**
   * Valid only for kind 2 and overwrites any earlier entry for `storageType`. Both -20 and 0 map
   * to API, and any unlisted code, such as 10, maps to UNSET.
   */
  public void setConsentFromCode(m4 storageType, int code) {
    j consent;
    switch (code) {
      case -30:
        consent = j.TCF;
        break;
      case -20:
        consent = j.API;
        break;
      case -10:
        consent = j.MANIFEST;
        break;
      case 0:
        consent = j.API;
        break;
      case 30:
        consent = j.INITIALIZATION;
        break;
      default:
        consent = j.UNSET;
        break;
    }
    ((EnumMap) this.source).put(storageType, consent);
  }

  public void setConsent(m4 storageType, j consent) {
    ((EnumMap) this.source).put(storageType, consent);
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 2: {
        // Produces "1" followed by one `a` value per `m4` constant in declaration order. With two
        // constants and only the first set, it gives "1" + first.a + UNSET.a.
        StringBuilder builder = new StringBuilder("1");
        for (m4 storageType : m4.values()) {
          j consent = (j) ((EnumMap) this.source).get(storageType);
          if (consent == null) {
            consent = j.UNSET;
          }
          builder.append(consent.a);
        }
        return builder.toString();
      }
      // Kinds 0 and 1 have no encoding and use the default `Object` form.
      default:
        return super.toString();
    }
  }
}
