package com.brariria.sdk;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Reads and writes dates as Unix timestamps in seconds.
 */
public final class MyDateTypeAdapter extends TypeAdapter<Date> {
    @Override
    public final Date read(JsonReader jsonReader) throws IOException {
        if (jsonReader == null) {
            return null;
        }
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Multiplying by 1000 turns seconds into milliseconds, so 1700000000 becomes
        // 1700000000000; a JSON null is read as a null date.
        return new Date(jsonReader.nextLong() * 1000);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Date date) throws IOException {
        if (date == null) {
            if (jsonWriter != null) {
                jsonWriter.nullValue();
            }
        } else if (jsonWriter != null) {
            // Integer division drops sub-second precision, so 1999 ms is written as 1.
            jsonWriter.value(date.getTime() / 1000);
        }
    }
}
